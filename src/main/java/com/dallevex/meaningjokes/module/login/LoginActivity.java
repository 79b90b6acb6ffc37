package com.dallevex.meaningjokes.module.login;

import android.content.Intent;

import com.dallevex.keke.common.app.base.BaseFragment;
import com.dallevex.keke.common.app.base.BaseFragmentActivity;
import com.dallevex.meaningjokes.module.login.account.AccountLoginFragment;

/**
 * 登录: hosts the account login page and the screens it starts (verification, register, find
 * password).
 */
public class LoginActivity extends BaseFragmentActivity {

    @Override
    protected BaseFragment createRootFragment() {
        return new AccountLoginFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // WeChat / QQ sign-in answers through the share SDK.
        LoginHelper.forwardActivityResult(this, requestCode, resultCode, data);
    }
}
