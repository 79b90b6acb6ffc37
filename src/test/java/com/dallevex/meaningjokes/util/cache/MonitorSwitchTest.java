/*
 * Checks that a cold start installs the leak and block monitors only when their switches are on.
 * The first test runs SwitchedOnApp, which stores both switches before the normal start-up runs,
 * and the second runs the default application with both off. Each check reads process-wide state:
 * the leak monitor, BlockCanary's context and the main looper's message printer. Because that
 * state outlives a test, uninstall clears it after each one.
 */
package com.dallevex.meaningjokes.util.cache;

import android.os.Looper;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.meaningjokes.application.DzApplication;
import com.dallevex.meaningjokes.testing.AppRule;
import com.dallevex.meaningjokes.util.cache.blockcanary.AppBlockCanaryContext;
import com.dallevex.meaningjokes.util.cache.leak.LeakMonitor;
import com.github.moduth.blockcanary.BlockCanary;
import com.github.moduth.blockcanary.BlockCanaryContext;
import com.squareup.leakcanary.internal.LeakCanaryInternals;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;

/** A cold start installs the leak and block monitors only when their switches are on. */
@RunWith(RobolectricTestRunner.class)
public class MonitorSwitchTest {

    /** The app as it starts after the debug switches were stored by an earlier run. */
    public static class SwitchedOnApp extends DzApplication {
        @Override
        public void onCreate() {
            BaseApp.app = this;
            CacheSwitch.enableLeak();
            CacheSwitch.enableBlock();
            // The switches are stored before super.onCreate, so the start-up that follows finds
            // them on, as it would after an earlier run had stored them.
            super.onCreate();
        }
    }

    @Rule
    public AppRule rule = new AppRule();

    @After
    public void uninstall() {
        // The monitors are process-wide: a later test starts a new process.
        if (blockContext() != null) {
            // A BlockCanary context exists only after the switched-on start, so the running
            // monitor is stopped only in that case.
            BlockCanary.get().stop();
        }
        // Clearing these fields, along with LeakCanary's installed watcher, lets the next test's
        // start install the monitors anew or find none, as a fresh process would.
        ReflectionHelpers.setStaticField(BlockCanaryContext.class, "sInstance", null);
        ReflectionHelpers.setStaticField(LeakMonitor.class, "monitor", null);
        LeakCanaryInternals.installedRefWatcher = null;
    }

    private static BlockCanaryContext blockContext() {
        return ReflectionHelpers.getStaticField(BlockCanaryContext.class, "sInstance");
    }

    @Test
    @Config(application = SwitchedOnApp.class)
    public void switchesOnInstallBothMonitors() {
        assertNotNull(LeakMonitor.getMonitor());
        assertTrue(blockContext() instanceof AppBlockCanaryContext);
        // A message printer on the main looper shows that block monitoring has actually started,
        // not just that its context was created.
        assertNotNull(ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging"));
    }

    @Test
    public void switchesOffInstallNothing() {
        // This first asserts that the default application really starts with both switches off, so
        // the null checks below test the switched-off path.
        assertFalse(CacheSwitch.isLeakEnabled() || CacheSwitch.isBlockEnabled());
        assertNull(LeakMonitor.getMonitor());
        assertNull(blockContext());
        assertNull(ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging"));
    }
}
