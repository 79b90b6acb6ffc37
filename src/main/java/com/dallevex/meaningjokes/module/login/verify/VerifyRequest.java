package com.dallevex.meaningjokes.module.login.verify;

import com.yy.udbauth.AuthEvent;

/**
 * The login waiting for a verification step: who is logging in and which step the SDK asked for.
 */
public class VerifyRequest {

    public long uid;
    public String account;
    public String password;
    public AuthEvent.NextVerify nextVerify;
    public String promptContent;

    public VerifyRequest setNextVerify(AuthEvent.NextVerify nextVerify) {
        this.nextVerify = nextVerify;
        return this;
    }

    public VerifyRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public VerifyRequest setAccount(String account) {
        this.account = account;
        return this;
    }

    public VerifyRequest setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public VerifyRequest setPromptContent(String promptContent) {
        this.promptContent = promptContent;
        return this;
    }
}
