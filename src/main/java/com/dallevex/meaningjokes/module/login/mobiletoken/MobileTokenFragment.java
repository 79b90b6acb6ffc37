/*
 * Mobile token verification step; reuses the VerifyCodeFragment flow and changes only the title.
 */
package com.dallevex.meaningjokes.module.login.mobiletoken;

import com.dallevex.meaningjokes.module.login.verify.VerifyCodeFragment;

/**
 * 手机令牌验证
 */
public class MobileTokenFragment extends VerifyCodeFragment {

    @Override
    public String getTitle() {
        return "手机令牌验证";
    }
}
