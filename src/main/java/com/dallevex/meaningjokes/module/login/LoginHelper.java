package com.dallevex.meaningjokes.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.meaningjokes.event.Toggles;
import com.hysdkproxysingle.LoginProxy;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;
import java.util.Map;

import module.dddz.web.LoginUserInfo;
import module.dddz.web.UserInfo;

/**
 * The app's login entry points: account, WeChat and QQ login, own-server login, auto login,
 * logout, and the login prompt for actions that need a user; and the login state: whether a user
 * is logged in, the cached user and the session's token and ids.
 */
public class LoginHelper {

    private static boolean authFailed;

    public static void loginByUserName(String account, String sha1Password) {
        LoginPerformer.getInstance().login(account, sha1Password);
    }

    public static void loginWeChat(AppCompatActivity activity) {
        thirdLogin(activity, SHARE_MEDIA.WEIXIN, LoginPerformer.LOGIN_TYPE_WECHAT, "wechat");
    }

    public static void loginQQ(AppCompatActivity activity) {
        thirdLogin(activity, SHARE_MEDIA.QQ, LoginPerformer.LOGIN_TYPE_QQ, "qq");
    }

    private static void thirdLogin(Activity activity, SHARE_MEDIA media, final int type, final String platform) {
        authFailed = false;
        UMShareAPI.get(activity).getPlatformInfo(activity, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                String openId = data != null ? data.get("uid") : null;
                LoginPerformer.getInstance().thirdLogin(type, platform, openId);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                authFailed = true;
                LoginPerformer.getInstance().handleLoginError(new BaseException(
                        throwable != null ? throwable.getMessage() : ""));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                authFailed = true;
                LoginPerformer.getInstance().handleLoginError(null);
            }
        });
    }

    public static boolean isWeixinInstalled(Activity activity) {
        return UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN);
    }

    public static boolean isQQInstalled(Activity activity) {
        return UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ);
    }

    public static boolean isAuthFailed() {
        return authFailed;
    }

    /** Logs in to the own server again with the SDK session (e.g. after a cookie failure). */
    public static void loginOwnServer() {
        LoginPerformer.getInstance().loginOwnServer(null);
    }

    /** Restores the last session and saved user, then refreshes them from the own server. */
    public static void autoLogin() {
        LoginPerformer.getInstance().autoLogin();
        if (LoginHelper.isLoggedInAndAuthed()) {
            loginOwnServer();
        }
    }

    public static void initShareSdk() {
        UMShareAPI.get(BaseApp.app);
    }

    public static void clearLoginState() {
        LoginPerformer.getInstance().logout();
        // Posted while the user is still known, so the user's own lists can tell they are theirs.
        EventBus.getDefault().post(new Toggles.LogoutEvent());
        LoginUserManager.getInstance().clearLoginUserInfo();
    }

    public static void goToLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * @return true when no user is logged in; the user is then told so and the login screen opens.
     */
    public static boolean checkLoginAndPrompt(Activity activity) {
        if (LoginHelper.isLoggedInAndAuthed()) {
            return false;
        }
        ToastUtils.show("请先登录");
        if (activity != null) {
            goToLogin(activity);
        }
        return true;
    }

    public static boolean needLogin(Activity activity) {
        return checkLoginAndPrompt(activity);
    }

    public static void releaseShare(Activity activity) {
        UMShareAPI.get(activity).release();
    }

    public static void saveShareState(Activity activity, Bundle outState) {
        UMShareAPI.get(activity).onSaveInstanceState(outState);
    }

    public static void forwardActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * True only when the LoginProxy session and LoginPerformer both report a login. Either one
     * alone returns false.
     */
    public static boolean isLoggedInAndAuthed() {
        boolean logi = LoginProxy.isLogin();
        boolean auth = LoginPerformer.getInstance().isLoggedIn();
        return logi && auth;
    }

    public static boolean isLoggedIn() {
        return LoginProxy.isLogin();
    }

    /**
     * Reflects the cached account. LoginUserManager sets this only when the stored info has a
     * positive id and a positive hyid.
     */
    public static boolean isUserValid() {
        return LoginUserManager.getInstance().isLoggedIn();
    }

    public static LoginUserInfo getLoginUserInfo() {
        return LoginUserManager.getInstance().getLoginUserInfo();
    }

    @Nullable
    public static UserInfo getUserInfo() {
        UserInfo user = null;
        if (getLoginUserInfo() != null) {
            user = getLoginUserInfo().getUser();
        }
        return user;
    }

    public static long getUserId() {
        // Returns 0 when no user is cached, so callers read 0 as "no user".
        return getUserInfo() != null ? getUserInfo().getId() : 0;
    }

    public static String getUserIdString() {
        return String.format(Locale.CHINESE, "%d", getUserId());
    }

    public static long getHyid() {
        return getUserInfo() != null ? getUserInfo().getHyid() : 0;
    }

    public static String getHyidString() {
        // Locale.CHINESE fixes the number formatting whatever the device locale is.
        return String.format(Locale.CHINESE, "%d", getHyid());
    }

    public static int getTokenType() {
        return LoginProxy.getInstance().getDefaultToken("5060") != null ?
                LoginProxy.getInstance().getDefaultToken("5060").getTokenType() : 0;
    }

    public static String getTokenTypeString() {
        return String.format(Locale.CHINESE, "%d", getTokenType());
    }

    public static int getLoginType() {
        return LoginPerformer.getInstance().getLoginType();
    }

    public static String getLoginTypeString() {
        return String.format(Locale.CHINESE, "%d", getLoginType());
    }

    public static String getNick() {
        return (getUserInfo() != null ? getUserInfo().getNick() : "");
    }

    public static String getToken() {
        String token = "";
        // The token is read only while LoginProxy reports a login and holds a token for the app.
        // Otherwise the result stays the empty string.
        if (isLoggedIn() && LoginProxy.getInstance().getDefaultToken("5060") != null) {
            token = LoginProxy.getInstance().getDefaultToken("5060").getToken();
            // one retry when the first read is empty
            if (TextUtils.isEmpty(token)) {
                token = LoginProxy.getInstance().getDefaultToken("5060").getToken();
            }
        }
        return token;
    }

    public static String getJkUid() {
        String jkUid = "";
        if (LoginUserManager.getInstance().getLoginUserInfo() != null) {
            jkUid = LoginUserManager.getInstance().getLoginUserInfo().getJkUid();
        }
        return jkUid;
    }

    public static boolean hasValidLoginInfo() {
        return isValidLoginInfo(getLoginUserInfo());
    }

    /**
     * Valid means a user object with a positive id and a positive hyid. The 0 fallbacks above
     * never pass this check.
     */
    public static boolean isValidLoginInfo(LoginUserInfo loginUserInfo) {
        return loginUserInfo != null
                && loginUserInfo.getUser() != null
                && loginUserInfo.getUser().getId() > 0
                && loginUserInfo.getUser().getHyid() > 0;
    }
}
