/*
 * A single shared instance keeps the login in progress: the registered callback, the pending
 * verification step, the login type and the loggedIn flag. initSdk has to run first, because it
 * makes this object the SDK's AuthListener, and SDK answers reach this code only through
 * onAuthEvent. Each sign-in method records loginType and then calls the SDK. A successful SDK
 * login event starts loginOwnServer, and handleLoginSuccess or handleLoginError apply the final
 * outcome.
 */
package com.dallevex.meaningjokes.module.login;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.biz.net.ApiRequests;
import com.dallevex.meaningjokes.biz.pojo.requestbody.UserOauthLoginBody;
import com.dallevex.meaningjokes.event.Toggles;
import com.dallevex.meaningjokes.module.login.callback.LoginCallback;
import com.dallevex.meaningjokes.module.login.callback.LoginResult;
import com.dallevex.meaningjokes.module.login.verify.VerifyRequest;
import com.dallevex.meaningjokes.push.PushUtils;
import com.hysdkproxysingle.LoginProxy;
import com.yy.udbauth.AuthEvent;

import org.greenrobot.eventbus.EventBus;

import module.dddz.web.LoginUserInfo;

/**
 * Runs a login: the SDK sign-in (account, verification step, third party), then the own-server
 * login, and reports both to the one registered LoginCallback.
 */
public class LoginPerformer implements LoginProxy.AuthListener {

    /**
     * oauthBody sends the stored loginType as the registration origin, so a QQ login goes out as
     * "3"; logout resets it to 0.
     */
    public static final int LOGIN_TYPE_ACCOUNT = 1;
    public static final int LOGIN_TYPE_WECHAT = 2;
    public static final int LOGIN_TYPE_QQ = 3;

    private static LoginPerformer instance;

    private LoginCallback loginCallback;
    private VerifyRequest verifyRequest;
    /**
     * Set by autoLogin or handleLoginSuccess and cleared only by logout; a failed login leaves it
     * unchanged.
     */
    private boolean loggedIn;
    private int loginType;

    public static synchronized LoginPerformer getInstance() {
        if (instance == null) {
            instance = new LoginPerformer();
        }
        return instance;
    }

    public void initSdk() {
        LoginProxy.getInstance().init(BaseApp.app);
        LoginProxy.getInstance().setAuthListener(this);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginCallback(LoginCallback callback) {
        this.loginCallback = callback;
    }

    /**
     * Clears only when the given callback is still the current one, so a screen that stops after
     * the next screen registered in its onStart does not remove that screen's callback.
     */
    public void removeLoginCallback(LoginCallback callback) {
        if (this.loginCallback == callback) {
            this.loginCallback = null;
        }
    }

    public void setVerifyRequest(VerifyRequest request) {
        this.verifyRequest = request;
    }

    public VerifyRequest getVerifyRequest() {
        return verifyRequest;
    }

    public void login(String account, String sha1Password) {
        loginType = LOGIN_TYPE_ACCOUNT;
        LoginProxy.getInstance().login(account, sha1Password);
    }

    /** Answers the pending verification step with the code the user typed. */
    public void verify(String code) {
        // Does nothing unless a request with a next step is pending; the stored password is hashed
        // with SHA1 here and sent with the strategy the SDK asked for.
        if (verifyRequest != null && verifyRequest.nextVerify != null) {
            LoginProxy.getInstance().verify(verifyRequest.account,
                    com.huyaudbunify.util.Sha1Util.SHA1(verifyRequest.password),
                    verifyRequest.nextVerify.strategy, code);
        }
    }

    public void hardwareTokenLogin(String account, String sha1Password, String token) {
        loginType = LOGIN_TYPE_ACCOUNT;
        LoginProxy.getInstance().verify(account, sha1Password, 4, token);
    }

    public void thirdLogin(int type, String platform, String openId) {
        loginType = type;
        LoginProxy.getInstance().thirdLogin(platform, openId);
    }

    /** Restores the SDK session and the saved user from the last run. */
    public void autoLogin() {
        // loggedIn turns true only if the SDK restores its session and the cached user has
        // positive ids; otherwise it keeps its current value.
        if (LoginProxy.getInstance().autoLogin() && LoginHelper.isUserValid()) {
            loggedIn = true;
        }
    }

    @Override
    public void onAuthEvent(AuthEvent.AuthBaseEvent event) {
        if (loginCallback != null) {
            loginCallback.onAuthEvent(event);
        }
        // Only a LoginEvent with uiAction 0 starts the own-server login, and only after the
        // callback has seen it; other values are left to the callback. The pending verification
        // step is dropped first.
        if (event instanceof AuthEvent.LoginEvent && ((AuthEvent.LoginEvent) event).uiAction == 0) {
            verifyRequest = null;
            loginOwnServer(loginType == LOGIN_TYPE_ACCOUNT ? null : oauthBody());
        }
    }

    private UserOauthLoginBody oauthBody() {
        UserOauthLoginBody body = new UserOauthLoginBody();
        body.setHyid(String.valueOf(LoginProxy.getInstance().getUid()));
        body.setToken(LoginHelper.getToken());
        body.setTokenType(LoginHelper.getTokenTypeString());
        body.setRegOrigin(LoginHelper.getLoginTypeString());
        return body;
    }

    /** The own-server login with the SDK session (null body) or a third-party body. */
    public void loginOwnServer(UserOauthLoginBody body) {
        ApiRequests.login(body).subscribeWith(new OwnServerLoginCallback(this));
    }

    void handleLoginSuccess(LoginUserInfo userInfo) {
        // State is set before the event and the callback fire, so listeners already see the new
        // cached user and loggedIn as true.
        loggedIn = true;
        LoginUserManager.getInstance().setLoginUserInfo(userInfo);
        PushUtils.bindPushAccount();
        EventBus.getDefault().post(new Toggles.LoginEvent(true, BaseApp.app.getString(R.string.text_login_success)));
        if (loginCallback != null) {
            loginCallback.onLoginResult(new LoginResult(true, ""));
        }
    }

    void handleLoginError(BaseException exception) {
        // A null exception, which a cancelled third-party sign-in passes, gives an empty message.
        String message = exception != null ? exception.getMessage() : "";
        EventBus.getDefault().post(new Toggles.LoginEvent(false, message));
        if (loginCallback != null) {
            loginCallback.onLoginResult(new LoginResult(false, message));
        }
    }

    /** Ends the SDK session and forgets the login. */
    public void logout() {
        // Clearing verifyRequest and loginType leaves nothing from this session for the next
        // sign-in to reuse.
        PushUtils.unbindPushAccount();
        LoginProxy.getInstance().logout();
        loggedIn = false;
        loginType = 0;
        verifyRequest = null;
    }
}
