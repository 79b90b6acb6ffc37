/*
 * Checks the websocket path from the local push server to a logged-in MainActivity. Before each
 * test, permissions are granted, joker logs in, MainActivity starts, and the test waits until the
 * push server lists user 1 as connected. One test has another user comment on joke 2 over plain
 * HTTP and expects notification 11. The other logs the same account in from another device and
 * expects the tick-out toast and a start of LoginActivity.
 */
package com.dallevex.meaningjokes.socket;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.biz.constant.PermissionCodes;
import com.dallevex.meaningjokes.module.login.LoginActivity;
import com.dallevex.meaningjokes.module.main.MainActivity;
import com.dallevex.meaningjokes.testing.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Websocket: pushes from the server reach the logged-in MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {
    @Rule
    public AppRule app = new AppRule();

    private Application application;

    @Before
    public void openMainLoggedIn() {
        application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(PermissionCodes.PERMISSIONS);
        AppRule.loginAs("joker", "123456");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Without this wait, a push could be sent before the socket connects; waitFor fails after
        // 10 s if user 1 never connects.
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.push().connectedUsers().contains(1L);
            }
        });
    }

    @Test
    public void commentByAnotherUserArrivesAsNotification() throws Exception {
        // Logs a second user in with token tok-2001 and keeps only the part of Set-Cookie before
        // the first semicolon, so "S=abc; Path=/" becomes "S=abc", which is sent as the Cookie
        // header.
        String session = post("user/oauth/login", "token=tok-2001", null).getHeaderField("Set-Cookie").split(";")[0];
        assertEquals(200, post("content/comment/add", "jokeId=2&text=笑死我了", session).getResponseCode());
        final NotificationManager nm = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification follows the socket message asynchronously, so id 11 is polled for
        // instead of read once.
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(nm).getNotification(11) != null;
            }
        });
        Notification notification = shadowOf(nm).getNotification(11);
        assertEquals("爆笑小王", shadowOf(notification).getContentTitle().toString());
        assertEquals("评论了你的段子", shadowOf(notification).getContentText().toString());
        // getStringExtra returns the value only if it was stored as a string, so this also checks
        // the extra's type.
        assertEquals("1000", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("notification_type"));
    }

    @Test
    public void loginOnAnotherPhoneTicksOut() throws Exception {
        // Drops activities started during setup, so the next started activity read below is the
        // one the tick-out starts.
        shadowOf(application).clearNextStartedActivities();
        // The server gives the same account a new session from device "another-phone", and the
        // push socket must then deliver the tick-out.
        AppRule.loginOnAnotherDevice(1001);
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return application.getString(R.string.tip_login_tick_out).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        Intent next = shadowOf(application).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * POSTs a form to the local server, with a session cookie when one is given. getResponseCode
     * sends the request and waits for the reply, so callers can read headers or the code at once;
     * error status codes do not throw here, while connection failures do.
     */
    private static HttpURLConnection post(String path, String form, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/" + path).openConnection();
        c.setRequestMethod("POST");
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        c.setDoOutput(true);
        // The form goes out as raw UTF-8 bytes with no URL encoding, so the comment text is sent
        // as it is.
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        c.getResponseCode();
        return c;
    }
}
