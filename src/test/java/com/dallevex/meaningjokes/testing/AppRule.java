package com.dallevex.meaningjokes.testing;

import android.os.Looper;

import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.login.LoginHelper2;
import com.huyaudbunify.util.Sha1Util;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubs.server.JokeServer;
import stubs.server.PushSocketServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fresh joke server stand-in (18080) and push socket (18081) for each test, as the string
 * resources name them; the process-wide state of an earlier test is dropped afterwards.
 */
public class AppRule extends ExternalResource {

    private JokeServer server;
    private PushSocketServer push;

    @Override
    protected void before() throws Throwable {
        server = JokeServer.start(18080);
        push = PushSocketServer.start(server, 18081);
    }

    @Override
    protected void after() {
        if (LoginHelper2.isLoggedIn()) {
            LoginHelper.clearLoginState();
        }
        push.shutdown();
        server.stop();
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public JokeServer server() {
        return server;
    }

    /** Runs the main looper, with real time for background requests, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        fail("condition not reached in 10 s");
    }

    /** Lets pending background work and posted tasks finish for about the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the app's own account login, SDK stand-in then own server. */
    public static void loginAs(String account, String password) {
        LoginHelper.loginByUserName(account, Sha1Util.SHA1(password));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginHelper2.isLoggedInAndAuthed() && LoginHelper2.getUserId() > 0;
            }
        });
    }
}
