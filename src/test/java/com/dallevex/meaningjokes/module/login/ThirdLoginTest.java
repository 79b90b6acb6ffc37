/*
 * Tests third-party login through the SHARE_MEDIA platforms, from the Mine tab and from the login
 * page. install registers a platform's client package with Robolectric's package manager, which
 * lets each test decide whether that client counts as installed. Without install, both entry
 * points report the missing client and the user stays logged out. The server gives user 6 to the
 * WEIXIN login and user 7 to the QQ login.
 */
package com.dallevex.meaningjokes.module.login;

import android.content.pm.PackageInfo;

import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.main.MainActivity;
import com.dallevex.meaningjokes.module.mine.MineFragment;
import com.dallevex.meaningjokes.testing.AppRule;
import com.dallevex.meaningjokes.util.JokeNavigator;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dallevex.meaningjokes.module.mine.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** WeChat / QQ login through the share SDK stand-in, from the Mine tab and the login page. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    @Rule
    public AppRule rule = new AppRule();

    private static void install(SHARE_MEDIA platform) {
        PackageInfo info = new PackageInfo();
        // The package name comes from the platform itself, so no package name is written into the
        // test.
        info.packageName = platform.getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void weChatFromMineLogsInAndMineShowsTheUser() {
        install(SHARE_MEDIA.WEIXIN);
        MainActivity main = openMain();
        MineFragment mine = openMine(main);
        mine.getView().findViewById(R.id.login_wx).performClick();
        // The wait ends once LoginHelper reports a logged-in user, and the settle gives Mine time
        // to show the new name.
        AppRule.waitFor(LoginHelper::isLoggedInAndAuthed);
        AppRule.settle(1000);

        assertEquals(6, LoginHelper.getUserId());
        assertEquals(main.getString(R.string.text_login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(texts(mine.getView()).contains("微信乐乐"));
    }

    @Test
    public void notInstalledClientIsToldOnTheLoginPageAndOnMine() {
        // No client is installed here, so each button only shows a toast saying that client is
        // missing.
        MainActivity main = openMain();
        JokeNavigator.goToPhoneLogin(main);
        LoginActivity login = next(LoginActivity.class);
        login.findViewById(R.id.view_login_wechat).performClick();
        assertEquals("未安装微信客户端，请安装后登录", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.view_login_qq).performClick();
        assertEquals("未安装QQ客户端，请安装后登录", ShadowToast.getTextOfLatestToast());

        MineFragment mine = openMine(main);
        mine.getView().findViewById(R.id.login_qq).performClick();
        AppRule.settle(500);
        assertFalse(LoginHelper.isLoggedInAndAuthed());
        // Mine's QQ button reports the missing client with its own message, and only a part of
        // that text is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("没有安装"));
    }

    @Test
    public void qqFromTheLoginPageLogsInAndClosesIt() {
        install(SHARE_MEDIA.QQ);
        MainActivity main = openMain();
        JokeNavigator.goToPhoneLogin(main);
        LoginActivity login = next(LoginActivity.class);
        login.findViewById(R.id.view_login_qq).performClick();
        // A QQ login from the login page closes LoginActivity when it succeeds.
        AppRule.waitFor(login::isFinishing);
        assertEquals(7, LoginHelper.getUserId());
    }
}
