/*
 * Checks the application object Robolectric creates for the manifest. It must be a DzApplication,
 * be registered as BaseApp.app, and have installed CrashHandler's uncaught-exception handler. The
 * test then launches the splash screen with the package's launcher intent and all permissions
 * granted. It follows the hand-over to MainActivity and confirms that finishAll on the shared
 * DzApplication.activityStack finishes that activity.
 */
package com.dallevex.meaningjokes.application;

import android.app.Application;
import android.content.Intent;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.meaningjokes.biz.constant.PermissionCodes;
import com.dallevex.meaningjokes.module.main.MainActivity;
import com.dallevex.meaningjokes.module.splash.SplashActivity;
import com.dallevex.meaningjokes.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manifest's application starts the app and tracks its activities. */
@RunWith(RobolectricTestRunner.class)
public class ColdStartTest {

    /**
     * Each test method gets its own AppRule. These tests use its waitFor and follow helpers.
     */
    @Rule
    public AppRule rule = new AppRule();

    @Test
    public void applicationInitialisesAndFinishAllClosesTrackedActivities() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DzApplication);
        assertSame(app, BaseApp.app);
        // The handler class is matched by its binary name, in which "$" separates the nested
        // UncaughtHandler from CrashHandler.
        assertEquals("com.dallevex.meaningjokes.util.crash.CrashHandler$UncaughtHandler",
                Thread.getDefaultUncaughtExceptionHandler().getClass().getName());

        // Granted before the splash is built, so it starts with every permission in
        // PermissionCodes.PERMISSIONS already held.
        shadowOf(app).grantPermissions(PermissionCodes.PERMISSIONS);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The splash finishes on its own once it hands over, so waitFor polls isFinishing instead
        // of assuming a fixed delay.
        AppRule.waitFor(splash::isFinishing);
        MainActivity main = AppRule.follow(MainActivity.class);
        assertFalse(main.isFinishing());

        // activityStack is static, so this reaches MainActivity only because the app tracked it
        // when it was created.
        DzApplication.activityStack.finishAll();
        assertTrue(main.isFinishing());
    }
}
