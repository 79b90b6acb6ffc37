/*
 * Callbacks AccountLoginPresenter uses to drive the account login screen, one for each outcome or
 * verification type.
 */
package com.dallevex.meaningjokes.module.login.account;

public interface AccountLoginView {

    void showError(String message);

    void onLoginSuccess();

    void onLoginCancelled();

    void onImageVerifyRequired();

    void onSmsVerifyRequired();

    void onMobileTokenVerifyRequired();

    void onHardwareTokenVerifyRequired();
}
