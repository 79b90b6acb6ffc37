/*
 * Asks for a hardware token code after an account login requires it, and submits the code through
 * LoginPerformer.hardwareTokenLogin. The account and password come from the VerifyRequest that
 * AccountLoginPresenter stored on LoginPerformer, read through HardwareTokenPresenter. The
 * presenter is attached between onStart and onStop. A success result toasts and finishes the
 * activity, while error text from auth events is shown as a toast.
 */
package com.dallevex.meaningjokes.module.login.hardwaretoken;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.keke.common.utils.StringUtils;
import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.base.ToolbarLayoutFragment;
import com.dallevex.meaningjokes.module.login.LoginPerformer;
import com.huyaudbunify.util.Sha1Util;

/**
 * 硬件令牌
 */
public class HardwareTokenFragment extends ToolbarLayoutFragment implements View.OnClickListener, HardwareTokenView {

    private EditText tokenInput;
    private Button submitButton;

    @Override
    protected DisposableHolder createPresenter() {
        return newHardwareTokenPresenter();
    }

    protected HardwareTokenPresenter newHardwareTokenPresenter() {
        return new HardwareTokenPresenter(this);
    }

    @Override
    protected void initViews() {
        tokenInput = (EditText) findView(R.id.edit_text);
        submitButton = (Button) findView(R.id.btn_hw);
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected void initListeners() {
        submitButton.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_login_hw;
    }


    /**
     * Attached in onStart and detached in onStop, unlike the account screen, so the callback stays
     * attached while the fragment is paused but still started.
     */
    @Override
    public void onStart() {
        super.onStart();
        registerPresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterPresenter();
    }

    protected void unregisterPresenter() {
        ((HardwareTokenPresenter) getPresenter()).unregister();
    }

    protected void registerPresenter() {
        ((HardwareTokenPresenter) getPresenter()).register();
    }

    @Override
    public String getTitle() {
        return "安全验证";
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            if (v == submitButton) {
                submitToken();
            }
        }
    }

    private void submitToken() {
        long uid = ((HardwareTokenPresenter) getPresenter()).getVerifyRequest().uid;
        String account = ((HardwareTokenPresenter) getPresenter()).getVerifyRequest().account;
        String password = ((HardwareTokenPresenter) getPresenter()).getVerifyRequest().password;
        // The stored password is the plain one from the account form, hashed here the same way as
        // in the first login.
        String hash = Sha1Util.SHA1(password);
        String token = tokenInput.getText().toString();

        // An empty code stops with a toast before any request is made; a non-empty code is sent as
        // typed, untrimmed.
        if (StringUtils.isEmpty(token)) {
            ToastUtils.show("请输入硬件令牌");
            return;
        }

        LoginPerformer.getInstance().hardwareTokenLogin(account, hash, token);
    }

    @Override
    public void onLoginStart() {
    }

    @Override
    public void onLoginSuccess() {
        ToastUtils.showMessage(R.string.text_login_success);
        finishActivity();
    }

    @Override
    public void showError(String message) {
        // An empty message falls back to the generic login-failed text.
        ToastUtils.showMessage(StringUtils.isEmpty(message) ? getString(R.string.text_login_failed) : message);
    }

    @Override
    public void onLoginFailed() {
    }
}
