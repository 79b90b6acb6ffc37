/*
 * Shared screen for each verification step of a login; the subclasses change only the title. While
 * started it is the LoginPerformer's callback, registered in onStart and removed in onStop, so SDK
 * events and the login result reach only the visible step. The prompt comes from the pending
 * VerifyRequest, read once in initViews. The typed code goes to LoginPerformer.verify, which does
 * nothing if no request is pending.
 */
package com.dallevex.meaningjokes.module.login.verify;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.keke.common.utils.StringUtils;
import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.base.ToolbarLayoutFragment;
import com.dallevex.meaningjokes.module.login.LoginPerformer;
import com.dallevex.meaningjokes.module.login.callback.LoginCallback;
import com.dallevex.meaningjokes.module.login.callback.LoginResult;
import com.yy.udbauth.AuthEvent;

/**
 * One verification step of a login: shows the SDK's prompt, sends the typed code through
 * LoginPerformer and closes the login on success.
 */
public abstract class VerifyCodeFragment extends ToolbarLayoutFragment implements View.OnClickListener, LoginCallback {

    private TextView promptView;
    private EditText codeInput;
    private Button submitButton;

    @Override
    protected DisposableHolder createPresenter() {
        return new DisposableHolder<>(this);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_login_verify;
    }

    @Override
    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected void initViews() {
        promptView = (TextView) findView(R.id.txt_verify_prompt);
        codeInput = (EditText) findView(R.id.edit_text);
        submitButton = (Button) findView(R.id.btn_verify);
        VerifyRequest request = LoginPerformer.getInstance().getVerifyRequest();
        // Without a request or prompt text, the layout's own prompt stays.
        if (request != null && !StringUtils.isEmpty(request.promptContent)) {
            promptView.setText(request.promptContent);
        }
    }

    @Override
    protected void initListeners() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        LoginPerformer.getInstance().setLoginCallback(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // removeLoginCallback clears the callback only if this fragment is still the registered
        // one.
        LoginPerformer.getInstance().removeLoginCallback(this);
    }

    @Override
    public void onClick(View v) {
        // A blank code is rejected here and never reaches the SDK.
        String code = codeInput.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        LoginPerformer.getInstance().verify(code);
    }

    @Override
    public void onAuthEvent(AuthEvent.AuthBaseEvent baseEvent) {
        // A non-zero uiAction is shown with the SDK's description, or the generic failure text
        // when that is empty; uiAction 0 is left to onLoginResult.
        if (baseEvent instanceof AuthEvent.LoginEvent && ((AuthEvent.LoginEvent) baseEvent).uiAction != 0) {
            String message = ((AuthEvent.LoginEvent) baseEvent).description;
            ToastUtils.showMessage(StringUtils.isEmpty(message) ? getString(R.string.text_login_failed) : message);
        }
    }

    @Override
    public void onLoginResult(LoginResult result) {
        // Success closes the whole login activity, not just this step; a null result or an empty
        // message falls back to the generic failure text.
        if (result != null && result.success) {
            ToastUtils.showMessage(R.string.text_login_success);
            finishActivity();
        } else {
            ToastUtils.showMessage(result == null || StringUtils.isEmpty(result.message) ? getString(R.string.text_login_failed) : result.message);
        }
    }
}
