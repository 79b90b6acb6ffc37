package com.dallevex.meaningjokes.module.login.callback;

import com.yy.udbauth.AuthEvent;

/**
 * The one screen LoginPerformer reports to: every SDK event, then the result of the whole login.
 */
public interface LoginCallback {

    void onAuthEvent(AuthEvent.AuthBaseEvent baseEvent);

    void onLoginResult(LoginResult result);
}
