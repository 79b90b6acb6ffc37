/*
 * Drives the joke detail screen. Each test opens DZDetailActivity the way the feed does:
 * JokeNavigator.openJokeDetail runs on a throwaway host, and the activity is rebuilt from the
 * intent Robolectric recorded. Tests then read the fragment's commentAdapter, header and buttons.
 * Results are checked both in the UI and toasts and on the local server, which server() queries
 * directly as another client would, returning the whole body. open sets the shared activity field
 * that the helpers and assertions read, so it must run first in each test. Jokes 4, 5 and 8 are
 * used by id, and the server's data for them sets the expected numbers.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallevex.keke.common.ui.recyclerview.wrapper.LoadingFooter;
import com.dallevex.keke.common.ui.recyclerview.wrapper.RecyclerViewStateUtils;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.dzdetail.layout.LayoutHelper;
import com.dallevex.meaningjokes.module.login.LoginActivity;
import com.dallevex.meaningjokes.testing.AppRule;
import com.dallevex.meaningjokes.util.JokeNavigator;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import module.dddz.web.CommentInfo;
import module.dddz.web.JokeInfo;

import static com.dallevex.meaningjokes.testing.AppRule.loginAs;
import static com.dallevex.meaningjokes.testing.AppRule.settle;
import static com.dallevex.meaningjokes.testing.AppRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DZDetailFragmentTest {

    @Rule
    public AppRule rule = new AppRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open and read by the helpers and assertions that follow.
     */
    private Activity activity;

    /** Opens the detail as the feed does, through JokeNavigator, and waits until the joke loaded. */
    private DZDetailFragment open(JokeInfo joke, final boolean waitLoaded) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JokeNavigator.openJokeDetail(host, joke);
        // openJokeDetail only records the start. Taking that intent keeps the same extras the feed
        // would send.
        Intent intent = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(DZDetailActivity.class, intent).setup().get();
        final DZDetailFragment fragment = ((DZDetailActivity) activity).findFragment(DZDetailFragment.class);
        // Callers pass false when the comment list never reaches the loaded state, as with no
        // comments or an unreviewed joke.
        if (waitLoaded) {
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // Loaded means no status row is shown and at least one comment row exists.
                    return !fragment.commentAdapter.hasStatus() && fragment.commentAdapter.getItemCount() > 0;
                }
            });
        }
        return fragment;
    }

    /** The feed's hot comments come with the joke; joke 5's first comment page (10) follows. */
    private static void waitForFirstPage(final DZDetailFragment fragment) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // 10 is one full comment page.
                return fragment.commentAdapter.getItemCount() == 10;
            }
        });
    }

    private DZDetailFragment open(long jokeId) {
        // Only the id is set, so the detail has to fetch the rest of the joke from the server.
        return open(new JokeInfo(jokeId), true);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Asks the server stand-in directly, as another client would. */
    private static String server(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/" + pathAndQuery).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // body as one token.
            return s.useDelimiter("\\A").next();
        }
    }

    private static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Calling equals on the expected text keeps the check false, rather than throwing,
                // while no toast has been shown.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    // job 17
    @Test
    public void bareIdShowsServersJokeAndFirstCommentPage() {
        final DZDetailFragment fragment = open(5);
        waitForFirstPage(fragment);
        assertEquals("爆笑小王", text(activity, R.id.txtDuanziTitle));
        // 12 is joke 5's commentCount on the server (see emptyCommentIsRefused).
        assertEquals("热门评论(12)", text(fragment.headerView, R.id.txtHotCommentCount));
        // the feed's hot comments first, then the rest of page 1 (newest first) without repeats
        assertEquals("第12楼", fragment.commentAdapter.getData().get(3).getText());
        // The comment input shows once a joke has loaded.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.inputLayout).getVisibility());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // job 18
    @Test
    public void scrollingToTheEndLoadsTheNextPageThenShowsTheEnd() {
        final DZDetailFragment fragment = open(5);
        waitForFirstPage(fragment);
        final RecyclerView list = fragment.recyclerView;
        // Jump to the last row and let layout finish before simulating the drag.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(100);
        // A finger drag that comes to rest at the end of the list.
        ReflectionHelpers.callInstanceMethod(list, "setScrollState",
                ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_DRAGGING));
        ReflectionHelpers.callInstanceMethod(list, "setScrollState",
                ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // 12 is 10 from page 1 plus the 2 remaining comments; with all 12 loaded the
                // footer switches to TheEnd.
                return fragment.commentAdapter.getItemCount() == 12;
            }
        });
        assertEquals(LoadingFooter.State.TheEnd, RecyclerViewStateUtils.getFooterViewState(list));
        // Index 11, the last row, holds the oldest comment.
        assertEquals("第1楼", fragment.commentAdapter.getData().get(11).getText());
    }

    // status rows: no comment, error (retry), no network
    @Test
    public void statusRowsFollowTheLoad() {
        // Joke 4 has no comments, so the adapter keeps a status row; waiting for loaded rows would
        // never finish.
        DZDetailFragment fragment = open(new JokeInfo(4), false);
        final CommentAdapter adapter = fragment.commentAdapter;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return adapter.showNoComment;
            }
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.inputLayout).getVisibility());

        // With the server stopped, the retry first shows the loading state and then the error row.
        rule.server().stop();
        adapter.listener.onRetry();
        assertTrue(adapter.isLoading());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return adapter.showError;
            }
        });

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the next retry show the no-network row, and the comment
        // input is hidden in that state.
        shadowOf(cm).setActiveNetworkInfo(null);
        adapter.listener.onRetry();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return adapter.showNoNetwork;
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.inputLayout).getVisibility());
    }

    // The filler row is sized on the fifth try even while the header has no height yet.
    @Test
    public void fillerRowIsSizedWhenTheHeaderStaysUnmeasured() {
        open(new JokeInfo(4), false);
        CommentAdapter adapter = new CommentAdapter(activity, new ArrayList<CommentInfo>());
        // The header passed is a new View that is never attached, so its height stays 0 however
        // often adjustHeight measures it.
        new LayoutHelper(adapter, new View(activity), activity.findViewById(R.id.llNavigation), activity, false).adjustHeight();
        // Advancing the main looper 600 ms lets the delayed retries posted by adjustHeight run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // itemHeight is private, so it is read by reflection.
        assertTrue((int) ReflectionHelpers.getField(adapter, "itemHeight") > 0);
    }

    // job 19
    @Test
    public void sentCommentIsOnTheServerAndShownFirst() throws Exception {
        // Logged in before open, so the input accepts text.
        loginAs("joker", "123456");
        final DZDetailFragment fragment = open(5);
        ((EditText) activity.findViewById(R.id.etComment)).setText("笑出声了");
        activity.findViewById(R.id.txtSentComment).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "笑出声了".equals(fragment.commentAdapter.getData().get(0).getText());
            }
        });
        // Page 1 on the server now contains the new text, so the comment was stored and not only
        // shown.
        assertTrue(server("content/comment/list?jokeId=5&page=1").contains("\"text\":\"笑出声了\""));
        // The count rises from 12 to 13.
        assertEquals("热门评论(13)", text(fragment.headerView, R.id.txtHotCommentCount));
        // The input is cleared after a successful send.
        assertEquals("", text(activity, R.id.etComment));
        // The row shows the nick the server holds for the logged-in account.
        assertEquals("段子手阿乐", fragment.commentAdapter.getData().get(0).getNick());

        // The keyboard's enter key sends too.
        EditText input = activity.findViewById(R.id.etComment);
        input.setText("回车也能发");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "回车也能发".equals(fragment.commentAdapter.getData().get(0).getText());
            }
        });
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        loginAs("joker", "123456");
        DZDetailFragment fragment = open(5);
        ((EditText) activity.findViewById(R.id.etComment)).setText("   ");
        activity.findViewById(R.id.txtSentComment).performClick();
        settle(300);
        assertEquals(app.getString(R.string.empty_content), ShadowToast.getTextOfLatestToast());
        assertEquals(10, fragment.commentAdapter.getItemCount());
        assertTrue(server("content/joke/info?jokeId=5").contains("\"commentCount\":12"));
    }

    @Test
    public void loggedOutInputPromptsLoginAndOpensAfterLogin() {
        open(5);
        EditText input = (EditText) activity.findViewById(R.id.etComment);
        // While logged out the input type is TYPE_NULL, so tapping it brings up no keyboard.
        assertEquals(InputType.TYPE_NULL, input.getInputType());
        activity.findViewById(R.id.llInputRootLayout).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        loginAs("joker", "123456");
        // Settling lets the login change reach the fragment before the input type is read again.
        settle(100);
        assertNotEquals(InputType.TYPE_NULL, input.getInputType());
    }

    // job 20
    @Test
    public void likeJokeAndCommentReachTheServer() throws Exception {
        loginAs("joker", "123456");
        final DZDetailFragment fragment = open(5);
        // The joke's diggCount is raised locally at once, then confirmed on the server after
        // settling.
        final int digg = fragment.getJoke().getDiggCount();
        activity.findViewById(R.id.icon_tv_up).performClick();
        assertEquals(digg + 1, fragment.getJoke().getDiggCount());
        settle(300);
        assertTrue(server("content/joke/info?jokeId=5").contains("\"diggCount\":" + (digg + 1)));

        // A thumbs-down after a thumbs-up on the same joke is refused with a toast.
        activity.findViewById(R.id.icon_tv_down).performClick();
        assertEquals("您已赞过", ShadowToast.getTextOfLatestToast());

        CommentInfo first = fragment.commentAdapter.getData().get(0);
        int likes = first.getDiggCount();
        // Data item 0 sits at adapter position 1, behind the header row.
        View row = fragment.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.itvItemLike).performClick();
        settle(300);
        // Liking the comment sets its diggState to 2.
        assertEquals(2, first.getDiggState());
        String page = server("content/comment/list?jokeId=5&page=1");
        // (?s) lets .* span newlines, and [^}]* keeps the match inside one comment object, so the
        // diggCount found belongs to the same id.
        assertTrue(page, page.matches("(?s).*\"id\":" + first.getId() + ",[^}]*\"diggCount\":" + (likes + 1) + "}.*"));
    }

    @Test
    public void dislikeOfLikedJokeAndUnreviewedJokeAreRefused() {
        loginAs("joker", "123456");
        // Gson sets unChecked from JSON; the id-only constructor leaves it at its default.
        JokeInfo unchecked = new Gson().fromJson("{\"jokeId\":5,\"unChecked\":true}", JokeInfo.class);
        open(unchecked, false);
        settle(200);
        activity.findViewById(R.id.icon_tv_up).performClick();
        // Up and down are both refused with the same toast while the joke is unreviewed.
        assertEquals("视频审核中，请稍后", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.icon_tv_down).performClick();
        assertEquals("视频审核中，请稍后", ShadowToast.getTextOfLatestToast());
    }

    // job 21
    @Test
    public void downloadEnqueuesTheVideoCountsItAndToastsTheResult() throws Exception {
        // Joke 8 has a video URL; on this screen the icon_tv_comm button starts the download.
        DZDetailFragment fragment = open(8);
        activity.findViewById(R.id.icon_tv_comm).performClick();
        assertEquals("开始下载，请前往【通知栏】查看", ShadowToast.getTextOfLatestToast());
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        // ShadowDownloadManager keeps its requests in a static map, which is read to get the id
        // that was assigned.
        Map<Long, ?> requests = ReflectionHelpers.getStaticField(ShadowDownloadManager.class, "requestMap");
        long id = requests.keySet().iterator().next();
        assertEquals(fragment.getJoke().getVideoUrl(),
                shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());
        settle(300);
        // The server's downloadCount matches the count the fragment now holds.
        assertTrue(server("content/joke/info?jokeId=8").contains("\"downloadCount\":"
                + fragment.getJoke().getDownloadCount()));

        // Marking the request successful and broadcasting completion with its id makes the app
        // show the success toast.
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        settle(100);
        assertEquals("下载成功，请前往【系统相册】查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensTheShareDialogAndSharingCounts() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The package manager now reports a package with this name as installed before the detail
        // opens.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        DZDetailFragment fragment = open(8);
        activity.findViewById(R.id.icon_tv_share).performClick();
        // The most recently shown dialog is the share dialog opened by the click.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        final int shares = fragment.getJoke().getShareCount();
        dialog.findViewById(R.id.llWechat).performClick();
        settle(300);
        // Sharing through llWechat raises shareCount by 1, both locally and on the server.
        assertEquals(shares + 1, fragment.getJoke().getShareCount());
        assertTrue(server("content/joke/info?jokeId=8").contains("\"shareCount\":" + (shares + 1)));
    }
}
