/*
 * Checks the unread-message badge and message icon in MainActivity's home header. After login the
 * badge shows the server's unread count. A LogoutEvent hides it, and a like that another account
 * places on joke 2 over raw HTTP makes it reappear with a higher count. The icon asks a logged-out
 * user to log in and opens MessageFragment once logged in. waitForBadge polls until both
 * visibility and text match, because the count arrives asynchronously.
 */
package com.dallevex.meaningjokes.module.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dallevex.keke.common.ui.tabindicator.MsgView;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.event.Toggles;
import com.dallevex.meaningjokes.module.login.LoginActivity;
import com.dallevex.meaningjokes.module.main.MainActivity;
import com.dallevex.meaningjokes.module.message.MessageFragment;
import com.dallevex.meaningjokes.testing.AppRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message badge and icon on the home header. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * This test names its AppRule field app.
     */
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void badgeShowsTheServersUnreadCount() {
        AppRule.loginAs("joker", "123456");
        MainActivity main = startMain();
        // 2 is the server's unread count for this account at the start.
        waitForBadge(main, "2");
    }

    @Test
    public void badgeClearsAndFollowsAPushedLike() throws Exception {
        AppRule.loginAs("joker", "123456");
        MainActivity main = startMain();
        waitForBadge(main, "2");
        EventBus.getDefault().post(new Toggles.LogoutEvent());
        // Checked without a wait, so the LogoutEvent hides the badge synchronously.
        assertEquals(View.GONE, main.findViewById(R.id.home_msg_tip).getVisibility());
        // Another user likes joker's joke 2: the server pushes it and the badge is read again.
        String cookie = post("/user/oauth/login?hyid=1002&token=tok-1002", null).getHeaderField("Set-Cookie").split(";")[0];
        // 200 means the server accepted the like; that pushes one more unread item, taking the
        // count from 2 to 3.
        assertEquals(200, post("/content/joke/addOpt?jokeId=2&action=digg", cookie).getResponseCode());
        waitForBadge(main, "3");
    }

    @Test
    public void messageIconAsksForLoginThenOpensMessages() {
        MainActivity main = startMain();
        main.findViewById(R.id.home_msg_img).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // While logged out, the click shows the login toast and starts LoginActivity instead of
        // opening messages.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppRule.loginAs("joker", "123456");
        main.findViewById(R.id.home_msg_img).performClick();
        // Lets the fragment transaction commit before the fragment manager is searched.
        AppRule.settle(100);
        boolean opened = false;
        // Any fragment that is a MessageFragment and is added counts as opened.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            opened |= f instanceof MessageFragment && f.isAdded();
        }
        assertTrue(opened);
    }

    private static MainActivity startMain() {
        // An explicit intent for MainActivity, so the splash is skipped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Settling lets the header finish setting up before a test clicks or reads it.
        AppRule.settle(200);
        return main;
    }

    private static void waitForBadge(final MainActivity main, final String text) {
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                MsgView badge = (MsgView) main.findViewById(R.id.home_msg_tip);
                return badge.getVisibility() == View.VISIBLE && text.equals(badge.getText().toString());
            }
        });
    }

    private static HttpURLConnection post(String path, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080" + path).openConnection();
        c.setRequestMethod("POST");
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        // getResponseCode sends the request and waits for the status. The connection is returned
        // so callers can still read headers such as Set-Cookie.
        c.getResponseCode();
        return c;
    }
}
