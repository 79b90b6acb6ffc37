package com.dallevex.meaningjokes.testing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.dallevex.keke.common.utils.ClickUtils;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.login.LoginPerformer;
import com.dallevex.meaningjokes.module.login.LoginUserManager;
import com.dallevex.meaningjokes.push.PushNotifier;
import com.huyaudbunify.util.Sha1Util;
import com.hysdkproxysingle.LoginProxy;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.JokeServer;
import stubs.server.PushSocketServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
        // The click debounce keeps the last click of an earlier test's clock: a new process starts at 0.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        server = JokeServer.start(18080);
        push = PushSocketServer.start(server, 18081);
    }

    @Override
    protected void after() {
        if (LoginHelper.isLoggedIn()) {
            LoginHelper.clearLoginState();
        }
        push.shutdown();
        server.stop();
        // The notifier and the login singletons keep the first application they saw; the next
        // test has its own, as a new process would.
        ReflectionHelpers.setStaticField(PushNotifier.class, "instance", null);
        ReflectionHelpers.setStaticField(LoginPerformer.class, "instance", null);
        ReflectionHelpers.setStaticField(LoginUserManager.class, "instance", null);
        ReflectionHelpers.setStaticField(LoginProxy.class, "instance", null);
        // FileProvider keeps the first test's data dir as its root.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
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

    public PushSocketServer push() {
        return push;
    }

    /** Restarts the joke server on its port with the given data file: earlier sessions are gone. */
    public JokeServer restartServer(String dataPath) throws IOException {
        server.stop();
        server = new JokeServer(dataPath);
        server.listen(18080);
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

    /**
     * Opens the activity the app started last, which must be of the given type, as the system
     * would: one that finishes in onCreate is not started or resumed.
     */
    public static <T extends Activity> T follow(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, next).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        return controller.get();
    }

    /** The same account logs in on another phone, which replaces this app's server session. */
    public static void loginOnAnotherDevice(long hyid) throws IOException {
        HttpURLConnection other = (HttpURLConnection) new URL("http://127.0.0.1:18080/user/oauth/login").openConnection();
        other.setRequestMethod("POST");
        other.setRequestProperty("jk_did", "another-phone");
        other.setDoOutput(true);
        other.getOutputStream().write(("token=tok-" + hyid).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, other.getResponseCode());
    }

    /** Logs in through the app's own account login, SDK stand-in then own server. */
    public static void loginAs(String account, String password) {
        LoginHelper.loginByUserName(account, Sha1Util.SHA1(password));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginHelper.isLoggedInAndAuthed() && LoginHelper.getUserId() > 0;
            }
        });
    }
}
