/*
 * Callbacks through which the hardware-token screen receives token login outcomes.
 */
package com.dallevex.meaningjokes.module.login.hardwaretoken;

public interface HardwareTokenView {

    void onLoginStart();

    void onLoginSuccess();

    void showError(String message);

    void onLoginFailed();
}
