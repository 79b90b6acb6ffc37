/*
 * Checks that the account and password are not blank after trimming, hashes the password with SHA1
 * and registers through the login SDK in one synchronous call. The returned string is empty on
 * success, which leads to a toast and a pop back to the login page. Any other text is shown as the
 * error. No login happens here; the user signs in afterwards.
 */
package com.dallevex.meaningjokes.module.login.register;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.keke.common.utils.StringUtils;
import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.base.ToolbarLayoutFragment;
import com.huyaudbunify.util.Sha1Util;
import com.hysdkproxysingle.LoginProxy;

/**
 * 注册: account and password go to the login SDK; on success the login page comes back.
 */
public class RegisterFragment extends ToolbarLayoutFragment implements View.OnClickListener {

    private EditText accountInput;
    private EditText passwordInput;
    private Button submitButton;

    @Override
    protected DisposableHolder createPresenter() {
        return new DisposableHolder<>(this);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_login_register;
    }

    @Override
    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected void initViews() {
        accountInput = (EditText) findView(R.id.edit_account);
        passwordInput = (EditText) findView(R.id.edit_password);
        submitButton = (Button) findView(R.id.btn_submit);
    }

    @Override
    protected void initListeners() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public String getTitle() {
        return "注册";
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so leading or trailing spaces in the password are dropped before hashing.
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
            ToastUtils.show("请输入账号和密码");
            return;
        }
        // Only the SHA1 of the trimmed password is passed to the SDK.
        String error = LoginProxy.getInstance().register(account, Sha1Util.SHA1(password));
        if (StringUtils.isEmpty(error)) {
            ToastUtils.show("注册成功，请登录");
            pop();
        } else {
            ToastUtils.show(error);
        }
    }
}
