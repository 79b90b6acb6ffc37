/*
 * Collects the account, SMS code and new password, and checks that none is blank after trimming.
 * It then hashes the password with SHA1 and asks the login SDK to reset it in one synchronous
 * call. The SDK returns an error string that is empty on success. That string decides between a
 * confirmation toast with a pop back and showing the error.
 */
package com.dallevex.meaningjokes.module.login.findpwd;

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
 * 找回密码: account, SMS code and new password go to the login SDK; on success the login page
 * comes back.
 */
public class FindPasswordFragment extends ToolbarLayoutFragment implements View.OnClickListener {

    private EditText accountInput;
    private EditText codeInput;
    private EditText passwordInput;
    private Button submitButton;

    @Override
    protected DisposableHolder createPresenter() {
        return new DisposableHolder<>(this);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_login_findpwd;
    }

    @Override
    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected void initViews() {
        accountInput = (EditText) findView(R.id.edit_account);
        codeInput = (EditText) findView(R.id.edit_text);
        passwordInput = (EditText) findView(R.id.edit_password);
        submitButton = (Button) findView(R.id.btn_submit);
    }

    @Override
    protected void initListeners() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public String getTitle() {
        return "找回密码";
    }

    @Override
    public void onClick(View v) {
        // Input is trimmed, so surrounding spaces never reach the SDK and a field holding only
        // spaces counts as empty.
        String account = accountInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(code) || StringUtils.isEmpty(password)) {
            ToastUtils.show("请填写完整");
            return;
        }
        // resetPassword returns its result before onClick continues, and only the SHA1 of the new
        // password is passed to it.
        String error = LoginProxy.getInstance().resetPassword(account, code, Sha1Util.SHA1(password));
        // An empty error string means success: the confirmation shows and the page pops back to
        // login.
        if (StringUtils.isEmpty(error)) {
            ToastUtils.show("密码已重置，请登录");
            pop();
        } else {
            ToastUtils.show(error);
        }
    }
}
