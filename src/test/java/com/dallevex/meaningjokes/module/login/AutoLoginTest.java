/*
 * Checks that a login survives a simulated process restart and that a cookie failure event leads
 * to a fresh own-server login. forget clears a class's static instance field by reflection, so the
 * next getInstance call builds a new object from saved state.
 */
package com.dallevex.meaningjokes.module.login;

import com.dallevex.keke.common.app.event.SessionEvents;
import com.dallevex.meaningjokes.module.main.MainActivity;
import com.dallevex.meaningjokes.module.mine.MineFragment;
import com.dallevex.meaningjokes.testing.AppRule;
import com.hysdkproxysingle.LoginProxy;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static com.dallevex.meaningjokes.module.mine.Screens.*;
import static org.junit.Assert.*;

/** Own-server login after the SDK login, on a cookie failure, and auto login after a restart. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    @Rule
    public AppRule rule = new AppRule();

    /**
     * The class must declare a static field named instance, or getDeclaredField throws
     * NoSuchFieldException.
     */
    private static void forget(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void restartRestoresTheSavedUserAndSession() throws Exception {
        AppRule.loginAs("joker", "123456");
        // A new process: only what was saved survives; the app starts its login modules again.
        forget(LoginPerformer.class);
        forget(LoginUserManager.class);
        forget(LoginProxy.class);
        // initSdk runs on the new LoginPerformer before autoLogin reads the saved user.
        LoginPerformer.getInstance().initSdk();
        LoginHelper.autoLogin();

        assertTrue(LoginHelper.isLoggedInAndAuthed());
        assertEquals(1, LoginHelper.getUserId());
        MainActivity main = openMain();
        MineFragment mine = openMine(main);
        // The Mine text is polled because the user's profile arrives after the tab opens.
        AppRule.waitFor(() -> texts(mine.getView()).contains("段子手阿乐"));
    }

    @Test
    public void cookieFailureLogsInToTheOwnServerAgain() throws Exception {
        AppRule.loginAs("joker", "123456");
        openMain();
        String jkUid = LoginHelper.getJkUid();
        // The event is posted on EventBus's default bus; a changed jkUid shows that a new session
        // was made.
        EventBus.getDefault().post(new SessionEvents.CookieFailEvent());
        AppRule.waitFor(() -> !jkUid.equals(LoginHelper.getJkUid()));
        // The server must map the new session to user 1, the same user as before.
        assertTrue(rule.server().sessionUser(LoginHelper.getJkUid()) == 1);
    }
}
