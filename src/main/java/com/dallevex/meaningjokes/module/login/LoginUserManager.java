/*
 * Keeps the current login account in a singleton that is created on first use, and mirrors it as
 * JSON into a named preferences store. The constructor calls loadLoginedAccount, so the first
 * getInstance reads the stored JSON back and sets loggedIn only when LoginHelper.isValidLoginInfo
 * accepts it. The setters either replace or patch the held LoginUserInfo, recompute loggedIn when
 * they replace it, and write back through persistLoginUserInfo unless persist is false.
 * clearLoginUserInfo stores an empty LoginUserInfo rather than removing the key. A last user name
 * is kept under a separate key so the login form can be filled in.
 */
package com.dallevex.meaningjokes.module.login;

import android.util.Log;

import com.dallevex.keke.common.prefs.Preferences;
import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.utils.JsonUtils;
import com.dallevex.keke.common.utils.StringUtils;
import com.dallevex.meaningjokes.application.DzApplication;

import module.dddz.web.LoginUserInfo;
import module.dddz.web.UserInfo;

/**
 * 登录用户信息管理
 */

public class LoginUserManager {

    /**
     * Key under which the serialized LoginUserInfo JSON is stored.
     */
    private static final String kKeyLoginInfo = "keyAccountInfoCurrent";
    private static final String kKeyUserName = "Key_Cache_USER_NAME";
    /**
     * Name of the preferences store that holds both keys above.
     */
    private static final String kNameCacheLoginAccount = "nameCacheLoginAccount";

    private static LoginUserManager instance = null;
    private LoginUserInfo loginUserInfo;
    private Preferences cache;
    /**
     * True while the held account passes isValidLoginInfo: set by loadLoginedAccount and the
     * login-info setters, cleared by clearLoginUserInfo.
     */
    private boolean loggedIn = false;

    private LoginUserManager() {
        loadLoginedAccount();
    }

    public static LoginUserManager getInstance() {
        if (instance == null) {
            instance = new LoginUserManager();
        }
        return instance;
    }

    /**
     * The store is opened against DzApplication.app on first use rather than at construction.
     */
    public Preferences getCache() {
        if (cache == null) {
            cache = Preferences.get(DzApplication.app, kNameCacheLoginAccount);
        }
        return cache;
    }

    public void loadLoginedAccount() {
        Logger.debug("LoginUserManager", "loadLoginedAccount");
        // The empty default means a missing key leaves loginUserInfo null and loggedIn false.
        String userinfo = getCache().getString(kKeyLoginInfo, "");
        if (!StringUtils.isEmpty(userinfo)) {
            loginUserInfo = JsonUtils.fromJson(userinfo, LoginUserInfo.class);
            if (LoginHelper.isValidLoginInfo(loginUserInfo)) {
                loggedIn = true;
            }
        }
    }

    public LoginUserInfo getLoginUserInfo() {
        return this.loginUserInfo;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setUserInfo(UserInfo userInfo) {
        setUserInfoAndPersist(userInfo, true);
    }

    /**
     * Patches only the user part of the held account and leaves loggedIn as it was; the call goes
     * straight through loginUserInfo, so an account must already be held.
     */
    public void setUserInfoAndPersist(UserInfo userInfo, boolean persist) {
        this.loginUserInfo.setUser(userInfo);
        if (persist) {
            persistLoginUserInfo();
        }
    }

    public void setLoginUserInfo(LoginUserInfo info) {
        this.loginUserInfo = info;
        loggedIn = LoginHelper.isValidLoginInfo(info);
        persistLoginUserInfo();
    }

    public void setLoginUserInfoAndPersist(LoginUserInfo _loginUserInfo, boolean persist) {
        this.loginUserInfo = _loginUserInfo;
        loggedIn = LoginHelper.isValidLoginInfo(_loginUserInfo);
        if (persist) {
            persistLoginUserInfo();
        }
    }

    /**
     * An empty LoginUserInfo is held and stored instead of null, so later reads and setUserInfo
     * still find an object.
     */
    public void clearLoginUserInfo() {
        loginUserInfo = new LoginUserInfo();
        loggedIn = false;
        getCache().putString(kKeyLoginInfo, JsonUtils.toJson(loginUserInfo));
    }

    public void saveUserName(String userName, String pwd) {
        getCache().putString(kKeyUserName, userName);
    }

    public String getSavedUserName() {
        return getCache().getString(kKeyUserName, "");
    }

    /**
     * Skips the write when nothing is held, so passing null to a setter leaves the previous JSON
     * in the store while loggedIn becomes whatever isValidLoginInfo returns for null.
     */
    private void persistLoginUserInfo() {
        if (loginUserInfo != null) {
            String json = JsonUtils.toJson(loginUserInfo);
            getCache().putString(kKeyLoginInfo, json);
            Log.i("LoginUserManager", json);
        }
    }
}
