/*
 * SMS verification step: the same VerifyCodeFragment flow under its own toolbar title.
 */
package com.dallevex.meaningjokes.module.login.smsverify;

import com.dallevex.meaningjokes.module.login.verify.VerifyCodeFragment;

/**
 * 短信验证
 */
public class SmsVerifyFragment extends VerifyCodeFragment {

    @Override
    public String getTitle() {
        return "短信验证";
    }
}
