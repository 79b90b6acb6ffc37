/*
 * Launches the splash from the package's launcher intent and checks both permission outcomes. With
 * the permissions granted, the splash opens main only after a delay. With them denied, it stays
 * open behind a dialog whose button leads to the app's system settings page.
 */
package com.dallevex.meaningjokes.module.splash;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.biz.constant.PermissionCodes;
import com.dallevex.meaningjokes.module.main.MainActivity;
import com.dallevex.meaningjokes.testing.AppRule;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's splash gates on the permissions. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public AppRule rule = new AppRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private SplashActivity launch() {
        // Uses the real launcher intent from the package manager, so the test covers the activity
        // that the manifest declares as the entry point.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    @Test
    public void grantedOpensMainWithThreeTabsAfterTheDelay() {
        shadowOf(app).grantPermissions(PermissionCodes.PERMISSIONS);
        SplashActivity splash = launch();
        // Nothing is started right away; main follows only when the splash finishes on its own
        // after a wait.
        assertNull(shadowOf(app).getNextStartedActivity());
        AppRule.waitFor(splash::isFinishing);
        MainActivity main = AppRule.follow(MainActivity.class);
        AppRule.settle(300);
        // Main's bottom tab bar is expected to hold three tabs.
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.bottom_tab)).getChildCount());
    }

    @Test
    public void deniedShowsDialogWhoseButtonOpensAppSettings() {
        // No permissions are granted here, so the splash hands off to the permission library's
        // activity.
        SplashActivity splash = launch();
        PermissionActivity asking = AppRule.follow(PermissionActivity.class);
        // Passing the denial straight into the library's result callback stands in for the user
        // answering the system prompt.
        asking.onRequestPermissionsResult(1, PermissionCodes.PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Running the main looper for 500 ms lets the work that follows the denial show the
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent's data names this package with the package: scheme, so the details
        // page opens on this app.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
