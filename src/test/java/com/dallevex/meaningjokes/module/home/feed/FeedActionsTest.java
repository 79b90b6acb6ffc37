/*
 * Drives the per-row actions of the home feed inside MainActivity: digg and bury, liking the first
 * comment, sharing, the more menu, taps on the row and avatars, and video playback. A test first
 * logs in through AppRule when the action needs a user. It then gets a row holder from
 * FeedTestSupport.row, clicks a view on it, and checks both the count on screen and the joke
 * record read back from the server through waitForServer. Row positions come from the server's
 * data, so position 0 is joke 12 and position 2 is joke 10.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.widget.PopupWindow;

import com.dallevex.keke.mediaplayer.PlayerManager;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.dzdetail.DZDetailActivity;
import com.dallevex.meaningjokes.module.dzdetail.DZDetailFragment;
import com.dallevex.meaningjokes.module.login.LoginActivity;
import com.dallevex.meaningjokes.module.main.MainActivity;
import com.dallevex.meaningjokes.module.report.ReportFragment;
import com.dallevex.meaningjokes.module.user.UserDetailActivity;
import com.dallevex.meaningjokes.module.user.UserDetailFragment;
import com.dallevex.meaningjokes.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import module.dddz.web.JokeInfo;

import static com.dallevex.meaningjokes.module.home.feed.FeedTestSupport.count;
import static com.dallevex.meaningjokes.module.home.feed.FeedTestSupport.list;
import static com.dallevex.meaningjokes.module.home.feed.FeedTestSupport.row;
import static com.dallevex.meaningjokes.module.home.feed.FeedTestSupport.serverFeed;
import static com.dallevex.meaningjokes.module.home.feed.FeedTestSupport.serverJoke;
import static com.dallevex.meaningjokes.module.home.feed.FeedTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a feed row offers. Joke 12 is the top row, joke 10 (a video) the third. */
@RunWith(RobolectricTestRunner.class)
public class FeedActionsTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void diggRaisesTheCountOnScreenAndOnTheServer() throws Exception {
        // Logging in comes first, because a logged-out digg only shows the login prompt, as the
        // next test checks.
        AppRule.loginAs("joker", "123456");
        FeedMainHolder row = row(startMain(), 0);
        row.bottomView.findViewById(R.id.icon_tv_up).performClick();
        AppRule.settle(50);
        // count reads the icon_tv child of the compound icon view, so the screen value is checked
        // right after the click has settled.
        assertEquals("37", count(row.bottomView.findViewById(R.id.icon_tv_up)));
        // The screen updates before the request reaches the server, so the server value is polled
        // rather than read once.
        waitForServer(12, "diggCount", 37);
    }

    @Test
    public void diggChecksLoginAndTheOppositeStateAndASecondTapCancels() throws Exception {
        MainActivity main = startMain();
        // Logged out, the digg click shows the login prompt toast and starts LoginActivity, which
        // the next assertion reads from the activity's started intents.
        row(main, 0).bottomView.findViewById(R.id.icon_tv_up).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AppRule.loginAs("joker", "123456");
        // The holder is fetched again after login, so the checks below use whatever holder is
        // bound at position 0 now.
        FeedMainHolder row = row(main, 0);
        row.bottomView.findViewById(R.id.icon_tv_down).performClick();
        AppRule.settle(50);
        assertEquals("1", count(row.bottomView.findViewById(R.id.icon_tv_down)));
        waitForServer(12, "buryCount", 1);
        // With the bury set, a digg is refused with a toast, so the two states exclude each other
        // on one row.
        row.bottomView.findViewById(R.id.icon_tv_up).performClick();
        AppRule.settle(50);
        assertEquals("您已踩过", ShadowToast.getTextOfLatestToast());
        // A second tap on bury cancels it, taking the count from 1 back to 0 on screen and then on
        // the server.
        row.bottomView.findViewById(R.id.icon_tv_down).performClick();
        AppRule.settle(50);
        assertEquals("0", count(row.bottomView.findViewById(R.id.icon_tv_down)));
        waitForServer(12, "buryCount", 0);
    }

    @Test
    public void likingTheFirstCommentReachesTheServer() throws Exception {
        AppRule.loginAs("joker", "123456");
        FeedMainHolder row = row(startMain(), 0);
        // refeedUp is the like button of the comment shown on the row, and the server keeps that
        // like under comments[0].
        row.refeedUp.performClick();
        AppRule.settle(50);
        assertEquals("1", count(row.refeedUp));
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return serverFeed(12).getAsJsonArray("comments").get(0).getAsJsonObject().get("diggCount").getAsInt() == 1;
            }
        });
    }

    @Test
    public void shareThroughTheShareSdkRaisesTheShareCount() throws Exception {
        // The package is registered with Robolectric's package manager so the share path finds the
        // client as installed; no login is needed for sharing.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        FeedMainHolder row = row(startMain(), 2);
        row.bottomView.findViewById(R.id.icon_tv_share).performClick();
        // The share click opens a dialog, and ShadowDialog.getLatestDialog returns it so its
        // llWechat option can be clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.llWechat).performClick();
        AppRule.settle(100);
        // Joke 10 must read 11 shares both on the row and on the server after one share.
        assertEquals("11", count(row.bottomView.findViewById(R.id.icon_tv_share)));
        waitForServer(10, "shareCount", 11);
    }

    @Test
    public void moreMenuReportOpensTheReportScreen() throws Exception {
        AppRule.loginAs("joker", "123456");
        MainActivity main = startMain();
        row(main, 0).moreView.performClick();
        // The more menu is a PopupWindow, which the test reaches through the application's shadow
        // rather than the activity's view tree.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = (RecyclerView) popup.getContentView().findViewById(R.id.pop_rv);
        // The popup's RecyclerView has no laid-out children until it is measured and laid out, and
        // findViewHolderForAdapterPosition would return null without these two calls.
        options.measure(0, 0);
        options.layout(0, 0, 400, 400);
        // Position 0 of the menu is the option that opens the report screen, as the fragment check
        // below proves.
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRule.settle(100);
        ReportFragment report = null;
        // The fragment list is scanned for a ReportFragment; if none was added, report stays null
        // and the next line fails with a NullPointerException.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReportFragment) {
                report = (ReportFragment) f;
            }
        }
        Object info = report.getArguments().getSerializable("reportInfo");
        // jokeId is read by reflection, so renaming that field in the report info class breaks
        // this test at run time, not at compile time.
        java.lang.reflect.Field jokeId = info.getClass().getDeclaredField("jokeId");
        jokeId.setAccessible(true);
        assertEquals(12L, jokeId.get(info));
    }

    @Test
    public void rowOpensTheDetailAndAvatarsOpenUserPages() {
        MainActivity main = startMain();
        FeedMainHolder row = row(main, 0);
        row.rootLayout.performClick();
        // getNextStartedActivity hands out started intents in order, so each read takes the intent
        // from the click just before it.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DZDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(12L, ((JokeInfo) detail.getSerializableExtra(DZDetailFragment.JOKE_INFO_KEY)).getJokeId());
        row.avatarView.performClick();
        Intent author = shadowOf(main).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), author.getComponent().getClassName());
        // The author avatar opens user 8's page, and the comment avatar below opens user 6's page,
        // both passed under KEY_USER_ID.
        assertEquals(8L, author.getLongExtra(UserDetailFragment.KEY_USER_ID, 0));
        row.refeedAvatar.performClick();
        assertEquals(6L, shadowOf(main).getNextStartedActivity().getLongExtra(UserDetailFragment.KEY_USER_ID, 0));
    }

    @Test
    public void videoRowPlaysInPlaceAndThePlayIsRecorded() throws Exception {
        FeedMainHolder row = row(startMain(), 2);
        // The play count is read before the click so the expected value is relative: if the server
        // holds 5 plays, the test waits for 6.
        int plays = serverJoke(10).get("playCount").getAsInt();
        row.playerView.performClick();
        // The texture's listener is called by hand so the player gets a surface to play on.
        surface(row);
        assertSame(row.playerView, PlayerManager.getInstance().getView());
        // Playback is polled because it starts after the surface arrives, and the server's play
        // count is checked only after that.
        AppRule.waitFor(() -> row.playerView.isPlaying());
        waitForServer(10, "playCount", plays + 1);
    }

    @Test
    public void onWifiScrollingPlaysTheMostVisibleVideoRow() {
        // A connected Wi-Fi network is set before startMain, so the feed sees Wi-Fi when the list
        // scrolls.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = startMain();
        RecyclerView list = list(main);
        // Scrolling by the bottom edge of row 1 moves rows 0 and 1 out of view, so the video at
        // position 2 becomes the most visible row and takes the shared player view.
        list.scrollBy(0, list.findViewHolderForAdapterPosition(1).itemView.getBottom());
        AppRule.settle(50);
        FeedMainHolder video = (FeedMainHolder) list.findViewHolderForAdapterPosition(2);
        assertSame(video.playerView, PlayerManager.getInstance().getView());
        // Scrolling past the video's bottom edge hands the player to position 3, so the server
        // data must hold a video row there as well.
        list.scrollBy(0, video.itemView.getBottom());
        AppRule.settle(50);
        FeedMainHolder next = (FeedMainHolder) list.findViewHolderForAdapterPosition(3);
        assertSame(next.playerView, PlayerManager.getInstance().getView());
    }

    /**
     * The player's TextureView is taken as child 1 of the player view, so a change in that view's
     * child order breaks the cast. The 320 by 180 size only has to be non-zero.
     */
    private static void surface(FeedMainHolder row) {
        ((TextureView) row.playerView.getChildAt(1)).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
    }

    /**
     * Polls the server's copy of a joke until the given integer field equals value, for actions
     * whose request completes after the screen has changed.
     */
    private static void waitForServer(final long jokeId, final String field, final int value) {
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return serverJoke(jokeId).get(field).getAsInt() == value;
            }
        });
    }
}
