/*
 * Tests the main shell: switching tabs, the event posted when Home is tapped again, the double
 * back press to exit, the upload tab's login prompt, and how the app handles session errors from
 * the server. The test object registers with EventBus to collect FeedRefreshEvent posts.
 * CodeObserver turns each getMsgCount result into a code in a shared list. Robolectric's main
 * looper is moved forward by hand with idle, so the time between back presses is exact.
 */
package com.dallevex.meaningjokes.module.main;

import android.os.Looper;
import android.view.ViewGroup;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.biz.net.ApiRequests;
import com.dallevex.meaningjokes.event.Events.FeedRefreshEvent;
import com.dallevex.meaningjokes.module.login.LoginActivity;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.testing.AppRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import module.dddz.web.MsgCount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell's tabs and back key, and its session event subscribers. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public AppRule rule = new AppRule();

    /**
     * Filled by onExit only after the test registers this object with EventBus.
     */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void onExit(FeedRefreshEvent event) {
        posted.add(event);
    }

    private MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The settle lets MainFragment and its tab fragments get added before tests look them up.
        AppRule.settle(300);
        return main;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void tabsSwitchPagesReTapHomePostsExitAndBackTwiceExits() {
        MainActivity main = startMain();
        MainFragment shell = main.findFragment(MainFragment.class);
        ViewGroup tabs = main.findViewById(R.id.bottom_tab);
        // Three tabs: Home, the upload tab at index 1 used by the next test, and Mine.
        assertEquals(3, tabs.getChildCount());
        assertFalse(shell.fragments[MainFragment.TAB_HOME].isHidden());
        assertTrue(shell.fragments[MainFragment.TAB_MINE].isHidden());

        tabs.getChildAt(MainFragment.TAB_MINE).performClick();
        AppRule.settle(100);
        assertTrue(shell.fragments[MainFragment.TAB_HOME].isHidden());
        assertFalse(shell.fragments[MainFragment.TAB_MINE].isHidden());

        // Registration comes after the switch to Mine, so the tap back to Home is watched as well,
        // and that tap must post nothing.
        EventBus.getDefault().register(this);
        tabs.getChildAt(MainFragment.TAB_HOME).performClick();
        AppRule.settle(100);
        assertFalse(shell.fragments[MainFragment.TAB_HOME].isHidden());
        assertTrue(posted.isEmpty());
        tabs.getChildAt(MainFragment.TAB_HOME).performClick();
        // Tapping the Home tab while it is already shown posts one FeedRefreshEvent. With
        // EventBus's default posting mode it is delivered during the click, so no settle is needed
        // before this check.
        assertEquals(1, posted.size());

        // Five idle seconds put the first back press well clear of any earlier presses.
        idle(5000);
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Worked timing: a press, then one 2.5 s later only warns again, then one 1 s after that
        // finishes. So the exit window is longer than 1 s and shorter than 2.5 s.
        idle(2500);
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("a press after 2 s only warns again",
                main.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        idle(1000);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void uploadTabWhenLoggedOutPromptsLogin() {
        MainActivity main = startMain();
        ((ViewGroup) main.findViewById(R.id.bottom_tab)).getChildAt(1).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        AppRule.follow(LoginActivity.class);
    }

    @Test
    public void kickOutByANewerLoginPromptsLogin() throws Exception {
        startMain();
        AppRule.loginAs("joker", "123456");
        // After another device logs in with 1001, the next request fails with ERRCODE_TAKE_OUT,
        // the user is logged out and the login prompt appears.
        AppRule.loginOnAnotherDevice(1001);
        final List<Integer> codes = new ArrayList<>();
        ApiRequests.getMsgCount().subscribe(new CodeObserver(codes));
        AppRule.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(BaseException.ERRCODE_TAKE_OUT, (int) codes.get(0));
        assertFalse(LoginHelper.isLoggedInAndAuthed());
        AppRule.follow(LoginActivity.class);
    }

    @Test
    public void cookieFailureLogsInToTheOwnServerAgain() throws Exception {
        AppRule.loginAs("joker", "123456");
        startMain();
        String oldSession = LoginHelper.getJkUid();
        // After the server restarts, the first request fails with ERRCODE_COOKIE_FAIL. The wait
        // also needs a new jkUid, showing the app logged in again before the second request
        // succeeds with 0.
        rule.restartServer("stubs/data/jokes.json");
        final List<Integer> codes = new ArrayList<>();
        ApiRequests.getMsgCount().subscribe(new CodeObserver(codes));
        AppRule.waitFor(() -> !codes.isEmpty() && !oldSession.equals(LoginHelper.getJkUid()));
        assertEquals(BaseException.ERRCODE_COOKIE_FAIL, (int) codes.get(0));
        codes.clear();
        ApiRequests.getMsgCount().subscribe(new CodeObserver(codes));
        AppRule.waitFor(() -> !codes.isEmpty());
        assertEquals(0, (int) codes.get(0));
    }

    @Test
    public void loginOnAnotherDeviceTicksOutWithToastAndLogin() throws Exception {
        AppRule.loginAs("joker", "123456");
        startMain();
        AppRule.settle(500);
        // Earlier started activities are cleared, so follow only sees what the tick out starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppRule.loginOnAnotherDevice(1001);
        String tip = RuntimeEnvironment.getApplication().getString(R.string.tip_login_tick_out);
        AppRule.waitFor(() -> tip.equals(ShadowToast.getTextOfLatestToast()));
        AppRule.follow(LoginActivity.class);
    }

    /** Records 0 on success or the BaseException code of the failure. */
    static final class CodeObserver extends BaseObserver<MsgCount> {
        /**
         * The list is shared with the test, and each callback adds one code to it.
         */
        final List<Integer> codes;

        CodeObserver(List<Integer> codes) {
            this.codes = codes;
        }

        @Override
        protected void onSuccess(MsgCount count) {
            codes.add(0);
        }

        @Override
        protected void onFailure(BaseException exception) {
            // The failure's error code, read through getmErrCode, is the value the tests compare
            // with the BaseException constants.
            codes.add(exception.getmErrCode());
        }
    }
}
