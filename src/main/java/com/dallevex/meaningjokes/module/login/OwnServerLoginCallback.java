/*
 * Adapts a BaseObserver for the own-server login request to the LoginPerformer that created it.
 * Failures and a null success payload both go to handleLoginError, and a non-null payload goes to
 * handleLoginSuccess. Each outcome is then logged, with the error code or the user's hyid and id
 * where they are present.
 */
package com.dallevex.meaningjokes.module.login;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;
import com.dallevex.keke.common.log.Logger;

import module.dddz.web.LoginUserInfo;

class OwnServerLoginCallback extends BaseObserver<LoginUserInfo> {

    final LoginPerformer owner;

    OwnServerLoginCallback(LoginPerformer loginPerformer) {
        owner = loginPerformer;
    }

    @Override
    protected void onFailure(BaseException exception) {
        // Forwards before logging, so the owner receives the exception unchanged even when it is
        // null.
        owner.handleLoginError(exception);
        if (exception != null) {
            Logger.info("LoginPerformer", "handleLoginOwnServer onError, error:%d", exception.getmErrCode());
        } else {
            Logger.info("LoginPerformer", "handleLoginOwnServer onError");
        }
    }

    @Override
    protected void onSuccess(final LoginUserInfo userInfo) {
        // A null payload counts as a failure and reaches handleLoginError with null.
        if (userInfo == null) {
            owner.handleLoginError(null);
            Logger.info("LoginPerformer", "handleLoginOwnServer onError null");
        } else {
            owner.handleLoginSuccess(userInfo);
            if (userInfo != null && userInfo.getUser() != null) {
                Logger.info("LoginPerformer", "handleLoginOwnServer success, hyID:%d, uid:%d", userInfo.getUser().getHyid(), userInfo.getUser().getId());
            } else {
                Logger.info("LoginPerformer", "handleLoginOwnServer success, UserInfo null");
            }
        }
    }
}
