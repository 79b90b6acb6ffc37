/*
 * Drives the settings screen, reached from the Mine tab's toolbar icon, through Robolectric and
 * checks what each settings entry opens or changes. Every test starts from openSettings, which
 * also stores the main activity and the Mine fragment in fields so that assertions can look at the
 * screens behind settings. The logout test signs in first and confirms the dialog. It then checks
 * the login state, the Mine views, the event bus and the user's list, and logs in again through
 * the WeChat button after faking an installed WeChat package. The other tests cover the Wi-Fi
 * switch, the about, feedback and clear-cache entries, and the debug entries.
 */
package com.dallevex.meaningjokes.module.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dallevex.keke.common.utils.storage.AppConfig;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.event.Toggles;
import com.dallevex.meaningjokes.module.browser.BrowserActivity;
import com.dallevex.meaningjokes.module.feedback.FeedbackFragment;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.main.MainActivity;
import com.dallevex.meaningjokes.module.mine.MineFragment;
import com.dallevex.meaningjokes.module.test.DebugActivity;
import com.dallevex.meaningjokes.testing.AppRule;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.dallevex.meaningjokes.module.mine.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's settings icon, the settings entries, logout and a new login. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Rule
    public AppRule rule = new AppRule();

    private MainActivity main;
    private MineFragment mine;

    /**
     * Opens main, switches to Mine and taps the toolbar's right icon; main and mine are assigned
     * here, so a test must call this before reading those fields. The settle between the click and
     * find gives the settings fragment time to be in place, and the assertion fails the test early
     * if it never appears.
     */
    private SettingFragment openSettings() {
        main = openMain();
        mine = openMine(main);
        mine.getView().findViewById(R.id.img_common_toolbar_right).performClick();
        AppRule.settle(500);
        SettingFragment settings = find(main, SettingFragment.class);
        assertNotNull(settings);
        return settings;
    }

    /**
     * Event-bus subscriber that records each LogoutEvent it receives, so a test can count how many
     * were posted.
     */
    public static class LogoutEvents {
        final List<Toggles.LogoutEvent> seen = new ArrayList<>();

        @Subscribe
        public void on(Toggles.LogoutEvent event) {
            seen.add(event);
        }
    }

    @Test
    public void logoutClearsTheStateAndMineShowsTheLoginButtons() {
        // Logging in first makes the logout entry usable, and the check confirms the login took
        // effect before anything else is asserted.
        AppRule.loginAs("joker", "123456");
        assertTrue(LoginHelper.isUserValid());
        SettingFragment settings = openSettings();
        assertTrue(texts(mine.getView()).contains("段子手阿乐"));
        // The first child fragment of Mine holds the user's own list; its row count is taken now
        // so that the count after logout can be compared against it.
        RecyclerView ownList = mine.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        int rows = ownList.getAdapter().getItemCount();
        LogoutEvents events = new LogoutEvents();
        // Registered only after setup, so events are counted from the logout click onward.
        EventBus.getDefault().register(events);

        settings.getView().findViewById(R.id.setting_logout).performClick();
        // The logout click shows a confirmation dialog, and only its positive button performs the
        // logout.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRule.settle(500);

        assertFalse(LoginHelper.isLoggedInAndAuthed());
        assertFalse(LoginHelper.isUserValid());
        assertEquals(0, LoginHelper.getUserId());
        // Exactly one logout event must be posted, and settings must be closed afterwards.
        assertEquals(1, events.seen.size());
        assertNull(find(main, SettingFragment.class));
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.view_mine_no_login).getVisibility());
        assertEquals(View.GONE, mine.getView().findViewById(R.id.view_mine_login).getVisibility());
        // After logout the list holds two fewer rows than the count captured before it.
        assertEquals(rows - 2, ownList.getAdapter().getItemCount());

        // Another account logs in in the same run: the cleared list now holds that user's jokes.
        PackageInfo weChat = new PackageInfo();
        // Registering a package under WeChat's package name makes the package manager report
        // WeChat as installed, so the Mine screen's WeChat login button can proceed.
        weChat.packageName = SHARE_MEDIA.WEIXIN.getPackageName();
        shadowOf(main.getPackageManager()).installPackage(weChat);
        mine.getView().findViewById(R.id.login_wx).performClick();
        AppRule.waitFor(LoginHelper::isLoggedInAndAuthed);
        // Reuses the list view captured before logout, so this checks that the same adapter now
        // fills with the new account's content.
        AppRule.waitFor(() -> texts(ownList).contains("游戏里被队友坑了一整晚，最后发现队友是我爸。"));
    }

    @Test
    public void wifiSwitchAboutAndFeedbackEntries() {
        SettingFragment settings = openSettings();
        // No login happens in this test, so the logout entry is expected to be hidden.
        assertEquals(View.GONE, settings.getView().findViewById(R.id.setting_logout).getVisibility());
        CompoundButton wifi = settings.getView().findViewById(R.id.setting_wifi).findViewById(R.id.comm_switch);
        assertTrue(wifi.isChecked());
        // Unchecking the switch must write through to the stored preference at once, with no save
        // step.
        wifi.setChecked(false);
        assertFalse(WifiAutoPlayPrefs.isWifiAutoPlay());

        settings.getView().findViewById(R.id.setting_about).performClick();
        AppRule.settle(300);
        AboutFragment about = find(main, AboutFragment.class);
        assertTrue(((TextView) about.getView().findViewById(R.id.version)).getText().toString().startsWith("V"));
        about.getView().findViewById(R.id.dz_tv).performClick();
        // The service link on the about page opens the in-app browser on a bundled asset page.
        assertEquals("file:///android_asset/service.html",
                next(BrowserActivity.class).getIntent().getStringExtra(BrowserActivity.EXTRA_URL));
        // Going back pops the about page, so the settings fragment can be found again for the
        // feedback entry.
        main.onBackPressed();
        AppRule.settle(300);

        find(main, SettingFragment.class).getView().findViewById(R.id.setting_feedback).performClick();
        AppRule.settle(300);
        assertNotNull(find(main, FeedbackFragment.class));
    }

    @Test
    public void clearCacheShowsTheSizeAndEmptiesIt() throws Exception {
        // JUnit builds a fresh instance for each test, so main is still unset here and the file
        // goes into the application's cache directory, which settings is expected to measure.
        File cached = new File(main == null ? org.robolectric.RuntimeEnvironment.getApplication().getCacheDir()
                : main.getCacheDir(), "image.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 * 1024 * 1024 = 3,145,728 zero bytes, which is three megabytes, so the size shown
            // in the clear entry's title is expected to contain a 3.
            out.write(new byte[3 * 1024 * 1024]);
        }
        SettingFragment settings = openSettings();
        AppRule.settle(500);
        TextView clear = settings.getView().findViewById(R.id.setting_clear).findViewById(R.id.comm_title);
        assertTrue(clear.getText().toString(), clear.getText().toString().contains("3"));

        settings.getView().findViewById(R.id.setting_clear).performClick();
        // The dialog's clear button is found by its label text rather than by its id.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清除");
        AppRule.waitFor(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
        // After clearing, the title falls back to the plain string resource with no size in it.
        assertEquals(main.getString(R.string.setting_clear), clear.getText().toString());
    }

    @Test
    public void debuggableBuildShowsTheDebugEntries() {
        // The debuggable flag is set before settings opens because the debug entries' visibility
        // is checked on the newly built view; the flag is reset at the end of the test.
        AppConfig.setDebuggable(true);
        SettingFragment settings = openSettings();
        assertEquals(View.VISIBLE, settings.getView().findViewById(R.id.test_mode).getVisibility());
        settings.getView().findViewById(R.id.txtDebug).performClick();
        next(DebugActivity.class);
        AppConfig.setDebuggable(false);
    }
}
