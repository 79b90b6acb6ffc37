package com.dallevex.meaningjokes.module.splash;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.dallevex.meaningjokes.biz.constant.PermissionCodes;
import com.dallevex.meaningjokes.module.dzdetail.DZDetailActivity;
import com.dallevex.meaningjokes.module.dzdetail.DZDetailFragment;
import com.dallevex.meaningjokes.module.main.MainActivity;
import com.dallevex.meaningjokes.testing.AppRule;
import com.github.mzule.activityrouter.router.RouterActivity;
import com.github.mzule.activityrouter.router.Routers;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import module.dddz.web.JokeInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** huyajoke:// links through the manifest's router, the splash and main. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Rule
    public AppRule rule = new AppRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void granted() {
        // Permissions are granted before every test, so the splash goes on to main instead of
        // asking for them.
        shadowOf(app).grantPermissions(PermissionCodes.PERMISSIONS);
    }

    /** Opens the link as the system would, from a VIEW intent, up to the main screen. */
    private MainActivity open(String url) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Resolving the intent first proves that the manifest's intent filter claims the link; the
        // intent is then made explicit so it starts that activity directly.
        assertEquals(RouterActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // Drops activities queued by earlier steps, so later reads of the started-activity queue
        // see only what this link caused.
        shadowOf(app).clearNextStartedActivities();
        app.startActivity(view.setClassName(app, RouterActivity.class.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        AppRule.follow(RouterActivity.class);
        // The splash must be finishing once it has handed over to main.
        assertTrue(AppRule.follow(SplashActivity.class).isFinishing());
        return AppRule.follow(MainActivity.class);
    }

    @Test
    public void launchOpensMain() {
        open("huyajoke://launch");
        AppRule.settle(1000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void dzDetailOpensMainThenThatJokesDetail() {
        open("huyajoke://joke?cmd=dzDetail&params=jokeId%3D3");
        // Peeking leaves the intent queued, so the follow call below can still take the detail
        // activity from it; the params value jokeId%3D3 decodes to jokeId=3.
        Intent next = shadowOf(app).peekNextStartedActivity();
        assertEquals(3, ((JokeInfo) next.getSerializableExtra(DZDetailFragment.JOKE_INFO_KEY)).getJokeId());
        AppRule.follow(DZDetailActivity.class);
    }

    @Test
    public void aLinkDeliveredToTheRunningSplashIsRouted() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // The extras mirror those a routed link carries: the raw URL plus the cmd and params
        // values.
        splash.newIntent(new Intent().putExtra(Routers.KEY_RAW_URL, "huyajoke://joke?cmd=dzDetail&params=jokeId%3D3")
                .putExtra("cmd", "dzDetail").putExtra("params", "jokeId=3"));
        assertTrue(splash.get().isFinishing());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Main receives the id as the string "3", not as a number.
        assertEquals("3", main.getStringExtra("jokeId"));
    }

    @Test
    public void mainOpensNoDetailForAnIdThatIsNotAPositiveNumber() {
        for (String id : new String[]{"0", "-3", "3a", ""}) {
            // Each case is encoded into the params value, so the empty id yields jokeId%3D with
            // nothing after it. Because open clears the queue on every pass, each assertion sees
            // only that case's activities and reports the failing id.
            open("huyajoke://joke?cmd=dzDetail&params=jokeId%3D" + Uri.encode(id));
            assertNull(id, shadowOf(app).getNextStartedActivity());
        }
    }
}
