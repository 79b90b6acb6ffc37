/*
 * Cold-starts the app through the splash screen and checks that the remote config it fetches is
 * cached by GlobalConfigUtil. It then checks that pickShareText draws only from the cached share
 * texts, and that no sticky UpgradeEvent was posted. Permissions are granted before each test so
 * the splash can go on.
 */
package com.dallevex.meaningjokes.module.config;

import android.app.Application;
import android.content.Intent;

import com.dallevex.meaningjokes.biz.constant.PermissionCodes;
import com.dallevex.meaningjokes.event.Events.UpgradeEvent;
import com.dallevex.meaningjokes.module.splash.SplashActivity;
import com.dallevex.meaningjokes.testing.AppRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash fetches the remote config; it is cached, feeds share texts and may ask to upgrade. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Rule
    public AppRule rule = new AppRule();

    /**
     * The application Robolectric created from the manifest; it is used for permissions and the
     * launcher intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void granted() {
        shadowOf(app).grantPermissions(PermissionCodes.PERMISSIONS);
    }

    /**
     * Launches the splash exactly as a home-screen start would, then waits for it to hand over.
     */
    private void coldStart() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        AppRule.waitFor(splash::isFinishing);
    }

    @Test
    public void splashCachesTheConfigAndShareTextsComeFromIt() {
        // The three share texts the server returns, in the order it returns them.
        List<String> served = Arrays.asList("汇集全网超燃超爆笑游戏视频", "每天都有新段子，快来笑一笑", "笑出腹肌的段子都在这里");
        coldStart();
        // The splash finishing does not mean the config has arrived, so this polls until the cache
        // holds all 3 texts.
        AppRule.waitFor(() -> GlobalConfigUtil.getCachedConfig().getShareContent().size() == 3);
        assertEquals(served, GlobalConfigUtil.getCachedConfig().getShareContent());
        // Twenty draws, each of which must be one of the served texts. This checks that no other
        // text is picked; it does not check the distribution.
        for (int i = 0; i < 20; i++) {
            assertTrue(served.contains(GlobalConfigUtil.pickShareText()));
        }
        // No sticky UpgradeEvent means the served config did not ask for an upgrade.
        assertNull(EventBus.getDefault().getStickyEvent(UpgradeEvent.class));
    }
}
