package com.dallevex.meaningjokes.module.login;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.hysdkproxysingle.LoginProxy;

import java.util.Locale;

import module.dddz.web.LoginUserInfo;
import module.dddz.web.UserInfo;

public class LoginHelper2 {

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

    public static long getHyid2() {
        return getUserInfo() != null ? getUserInfo().getHyid() : 0;
    }

    public static String getHyidString() {
        // Locale.CHINESE fixes the number formatting whatever the device locale is.
        return String.format(Locale.CHINESE, "%d", getHyid2());
    }

    public static int getTokenType2() {
        return LoginProxy.getInstance().getDefaultToken("5060") != null ?
                LoginProxy.getInstance().getDefaultToken("5060").getTokenType() : 0;
    }

    public static String getTokenTypeString() {
        return String.format(Locale.CHINESE, "%d", getTokenType2());
    }

    public static int getLoginType() {
        return LoginPerformer.getInstance().getLoginType();
    }

    public static String getLoginTypeString() {
        return String.format(Locale.CHINESE, "%d", getLoginType());
    }

    public static String getNick2() {
        return (getUserInfo() != null ? getUserInfo().getNick() : "");
    }

    public static String getToken2() {
        String token2 = "";
        // The token is read only while LoginProxy reports a login and holds a token for the app.
        // Otherwise the result stays the empty string.
        if (isLoggedIn() && LoginProxy.getInstance().getDefaultToken("5060") != null) {
            token2 = LoginProxy.getInstance().getDefaultToken("5060").getToken();
            // one retry when the first read is empty
            if (TextUtils.isEmpty(token2)) {
                token2 = LoginProxy.getInstance().getDefaultToken("5060").getToken();
            }
        }
        return token2;
    }

    public static String getJkUid2() {
        String jkUid = "";
        if (LoginUserManager.getInstance().getLoginUserInfo() != null) {
            jkUid = LoginUserManager.getInstance().getLoginUserInfo().getJkUid();
        }
        return jkUid;
    }

    public static boolean hasValidLoginInfo() {
        LoginUserInfo loginUserInfo2 = getLoginUserInfo();
        return isValidLoginInfo(loginUserInfo2);
    }

    /**
     * Valid means a user object with a positive id and a positive hyid. The 0 fallbacks above
     * never pass this check.
     */
    public static boolean isValidLoginInfo(LoginUserInfo loginUserInfo2) {
        return loginUserInfo2 != null
                && loginUserInfo2.getUser() != null
                && loginUserInfo2.getUser().getId() > 0
                && loginUserInfo2.getUser().getHyid() > 0;
    }
}
