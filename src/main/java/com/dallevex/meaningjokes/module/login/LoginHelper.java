package com.dallevex.meaningjokes.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.meaningjokes.event.Toggles;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * The app's login entry points: account, WeChat and QQ login, own-server login, auto login,
 * logout, and the login prompt for actions that need a user.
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
        if (LoginHelper2.isLoggedInAndAuthed()) {
            loginOwnServer();
        }
    }

    public static void initShareSdk() {
        UMShareAPI.get(BaseApp.app);
    }

    public static void clearLoginState() {
        LoginPerformer.getInstance().logout();
        // Posted while the user is still known, so the user's own lists can tell they are theirs.
        EventBus.getDefault().post(new Toggles.ClearEvent());
        LoginUserManager.getInstance().clearLoginUserInfo();
    }

    public static void goToLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * @return true when no user is logged in; the user is then told so and the login screen opens.
     */
    public static boolean checkLoginAndPrompt(Activity activity) {
        if (LoginHelper2.isLoggedInAndAuthed()) {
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
}
