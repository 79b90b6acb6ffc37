package com.dallevex.meaningjokes.module.login.callback;

/**
 * Outcome of a login: success, or the message to show.
 */
public class LoginResult {

    public boolean success;
    public String message;

    public LoginResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
