/*
 * Image verification step; only the toolbar title differs from the shared VerifyCodeFragment flow.
 */
package com.dallevex.meaningjokes.module.login.imageverify;

import com.dallevex.meaningjokes.module.login.verify.VerifyCodeFragment;

/**
 * 图片验证
 */
public class ImageVerifyFragment extends VerifyCodeFragment {

    @Override
    public String getTitle() {
        return "图片验证";
    }
}
