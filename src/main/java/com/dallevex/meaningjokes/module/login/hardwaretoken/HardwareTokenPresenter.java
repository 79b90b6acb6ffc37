/*
 * Connects the hardware-token screen to LoginPerformer: register and unregister attach and remove
 * it as the login callback, and getVerifyRequest passes through the request stored by the account
 * login. Auth events with a non-zero uiAction are shown as errors, and login results map to
 * onLoginSuccess or onLoginFailed.
 */
package com.dallevex.meaningjokes.module.login.hardwaretoken;

import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.meaningjokes.module.login.LoginPerformer;
import com.dallevex.meaningjokes.module.login.callback.LoginCallback;
import com.dallevex.meaningjokes.module.login.callback.LoginResult;
import com.dallevex.meaningjokes.module.login.verify.VerifyRequest;
import com.yy.udbauth.AuthEvent;

import io.reactivex.annotations.NonNull;

public class HardwareTokenPresenter extends DisposableHolder<HardwareTokenView> implements LoginCallback {

    public HardwareTokenPresenter(HardwareTokenView view) {
        super(view);
    }

    public void register() {
        LoginPerformer.getInstance().setLoginCallback(this);
    }

    public void unregister() {
        LoginPerformer.getInstance().removeLoginCallback(this);
    }

    public VerifyRequest getVerifyRequest() {
        return LoginPerformer.getInstance().getVerifyRequest();
    }

    @Override
    public void onAuthEvent(AuthEvent.AuthBaseEvent baseEvent) {
        if (baseEvent instanceof AuthEvent.LoginEvent) {
            handleLoginEvent((AuthEvent.LoginEvent) baseEvent);
        }
    }

    private void handleLoginEvent(@NonNull AuthEvent.LoginEvent event) {
        // Unlike the account presenter, uiAction 2 is not split into further steps here; every
        // non-zero value is shown as text.
        if (event.uiAction != 0) {
            if (view != null) {
                view.showError(event.description);
            }
        }
    }

    @Override
    public void onLoginResult(LoginResult loginResult) {
        // A null result is handled the same way as an unsuccessful one.
        if (loginResult == null) {
            if (view != null) {
                view.onLoginFailed();
            }
        } else if (loginResult.success) {
            if (view != null) {
                view.onLoginSuccess();
            }
        } else {
            if (view != null) {
                view.onLoginFailed();
            }
        }
    }
}
