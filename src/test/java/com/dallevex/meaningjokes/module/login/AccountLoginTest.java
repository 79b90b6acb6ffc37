/*
 * Covers account and password login, started from the Mine tab or through JokeNavigator. It checks
 * a good login, a wrong password, the disabled button on empty fields, four verification screens,
 * and the links to password recovery, registration and service terms. typeAndLogin opens
 * LoginActivity, fills both fields and presses login; openMain, openMine, next, find and texts
 * come from the Screens helpers imported from the mine package. Login state is read through
 * LoginHelper and LoginUserManager, which outlive a single activity, so the verification loop
 * clears it after each case.
 */
package com.dallevex.meaningjokes.module.login;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.browser.BrowserActivity;
import com.dallevex.meaningjokes.module.login.findpwd.FindPasswordFragment;
import com.dallevex.meaningjokes.module.login.hardwaretoken.HardwareTokenFragment;
import com.dallevex.meaningjokes.module.login.imageverify.ImageVerifyFragment;
import com.dallevex.meaningjokes.module.login.mobiletoken.MobileTokenFragment;
import com.dallevex.meaningjokes.module.login.register.RegisterFragment;
import com.dallevex.meaningjokes.module.login.smsverify.SmsVerifyFragment;
import com.dallevex.meaningjokes.module.main.MainActivity;
import com.dallevex.meaningjokes.module.mine.MineFragment;
import com.dallevex.meaningjokes.testing.AppRule;
import com.dallevex.meaningjokes.util.JokeNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.dallevex.meaningjokes.module.mine.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Account login from the Mine tab, its verification screens and links. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @Rule
    public AppRule rule = new AppRule();

    private static LoginActivity typeAndLogin(MainActivity main, String account, String password) {
        JokeNavigator.goToPhoneLogin(main);
        LoginActivity login = next(LoginActivity.class);
        ((TextView) login.findViewById(R.id.view_account)).setText(account);
        ((TextView) login.findViewById(R.id.view_password)).setText(password);
        // The main looper runs for one second between typing and the click, so anything the text
        // changes posted has run before login is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.findViewById(R.id.btn_login).performClick();
        AppRule.settle(1000);
        return login;
    }

    @Test
    public void goodAccountLogsInAndMineShowsTheServersUser() {
        MainActivity main = openMain();
        MineFragment mine = openMine(main);
        mine.getView().findViewById(R.id.login_phone).performClick();
        LoginActivity login = next(LoginActivity.class);
        ((TextView) login.findViewById(R.id.view_account)).setText("joker");
        ((TextView) login.findViewById(R.id.view_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // LoginActivity finishing marks a good login; the extra settle gives Mine time to redraw
        // with the user's data.
        AppRule.waitFor(login::isFinishing);
        AppRule.settle(1000);

        assertTrue(LoginHelper.isLoggedInAndAuthed());
        // The server gives the account "joker" user id 1, and the saved name and the Mine texts
        // come from that same login.
        assertEquals(1, LoginHelper.getUserId());
        assertEquals("joker", LoginUserManager.getInstance().getSavedUserName());
        assertTrue(texts(mine.getView()).contains("段子手阿乐"));
        assertTrue(texts(mine.getView()).contains("2条视频"));
    }

    @Test
    public void badPasswordShowsItsMessageAndEmptyFieldIsRefused() {
        MainActivity main = openMain();
        // A wrong password leaves LoginActivity open, shows the server's message as a toast, and
        // keeps the user logged out.
        LoginActivity login = typeAndLogin(main, "joker", "654321");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(LoginHelper.isLoggedInAndAuthed());

        ((TextView) login.findViewById(R.id.view_password)).setText("");
        // An empty password disables the login button, and the check after it shows an empty
        // account does the same.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        ((TextView) login.findViewById(R.id.view_password)).setText("123456");
        ((TextView) login.findViewById(R.id.view_account)).setText("");
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void verificationOpensItsScreenAndItsCodeFinishesTheLogin() {
        MainActivity main = openMain();
        // Each case lists the account that makes the server ask for that step, the fragment
        // expected, the id of the button that submits the code, and the hyid expected after
        // success.
        Object[][] cases = {
                {"imgverify", ImageVerifyFragment.class, R.id.btn_verify, 1002L},
                {"smsverify", SmsVerifyFragment.class, R.id.btn_verify, 1005L},
                {"mobtoken", MobileTokenFragment.class, R.id.btn_verify, 1003L},
                {"hwtoken", HardwareTokenFragment.class, R.id.btn_hw, 1004L},
        };
        for (Object[] c : cases) {
            LoginActivity login = typeAndLogin(main, (String) c[0], "123456");
            // The unchecked cast takes the fragment class back out of the Object row.
            Fragment screen = find(login, (Class<? extends Fragment>) c[1]);
            assertNotNull(c[0] + " opens " + c[1], screen);

            ((TextView) screen.getView().findViewById(R.id.edit_text)).setText("9999");
            screen.getView().findViewById((Integer) c[2]).performClick();
            AppRule.settle(500);
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing());

            ((TextView) screen.getView().findViewById(R.id.edit_text)).setText("1234");
            screen.getView().findViewById((Integer) c[2]).performClick();
            AppRule.waitFor(login::isFinishing);
            // Each verification path ends with its own hyid, 1002 to 1005 as given in the table,
            // and the wait compares the boxed value after unboxing.
            AppRule.waitFor(() -> LoginHelper.getHyid() == (Long) c[3]);
            // The login state is cleared so the next case starts logged out.
            LoginHelper.clearLoginState();
        }
    }

    @Test
    public void linksOpenFindPasswordRegisterAndServiceTerms() {
        MainActivity main = openMain();
        JokeNavigator.goToPhoneLogin(main);
        LoginActivity login = next(LoginActivity.class);

        login.findViewById(R.id.tx_forget_password).performClick();
        AppRule.settle(300);
        assertNotNull(find(login, FindPasswordFragment.class));
        // Back returns from each linked fragment, so the next link is clicked on the login page
        // itself.
        login.onBackPressed();
        AppRule.settle(300);

        login.findViewById(R.id.tx_register).performClick();
        AppRule.settle(300);
        assertNotNull(find(login, RegisterFragment.class));
        login.onBackPressed();
        AppRule.settle(300);

        login.findViewById(R.id.view_login_readme).performClick();
        BrowserActivity browser = next(BrowserActivity.class);
        // The service terms open in BrowserActivity from a page bundled in the app's assets.
        assertEquals("file:///android_asset/service.html", browser.getIntent().getStringExtra(BrowserActivity.EXTRA_URL));
    }
}
