/*
 * Shows the account and password login screen and drives it through an AccountLoginPresenter,
 * which it creates and then casts back from getPresenter. Typing enables the login button only
 * when both fields are non-empty. Pressing the button trims both fields and hands them to the
 * presenter, while the WeChat and QQ entries call LoginHelper directly after checking that the
 * client app is installed. The presenter is registered with LoginPerformer in onResume and removed
 * in onPause. Presenter callbacks close the loading indicator and then finish the activity, show
 * an error, or push one of four verification screens.
 */
package com.dallevex.meaningjokes.module.login.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.keke.common.app.base.BaseActivity;
import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.keke.common.utils.ClickUtils;
import com.dallevex.keke.common.utils.StringUtils;
import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.base.BaseToolbarFragment;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.login.LoginUserManager;
import com.dallevex.meaningjokes.module.login.hardwaretoken.HardwareTokenFragment;
import com.dallevex.meaningjokes.module.login.imageverify.ImageVerifyFragment;
import com.dallevex.meaningjokes.module.login.smsverify.SmsVerifyFragment;
import com.dallevex.meaningjokes.module.login.mobiletoken.MobileTokenFragment;
import com.dallevex.meaningjokes.module.login.findpwd.FindPasswordFragment;
import com.dallevex.meaningjokes.module.login.register.RegisterFragment;
import com.dallevex.meaningjokes.module.login.widget.XEditText;
import com.dallevex.meaningjokes.util.JokeNavigator;

/**
 * 账号登录
 */
public class AccountLoginFragment extends BaseToolbarFragment implements View.OnClickListener, AccountLoginView, XEditText.TextChangeListener {

    private ImageView closeButton;
    private XEditText accountInput;
    private XEditText passwordInput;
    private Button loginButton;
    private TextView forgetPasswordView;
    private TextView registerView;
    private View wechatLoginView;
    private View qqLoginView;
    private View readmeView;

    /**
     * Set when a WeChat or QQ login is handed off to the other app; registerPresenter reads it on
     * the next resume to show the loading indicator again, then resets it.
     */
    private boolean loginInProgress = false;

    @Override
    protected DisposableHolder createPresenter() {
        return newAccountLoginPresenter();
    }

    /**
     * Protected, so a subclass can override it to supply a different AccountLoginPresenter to
     * createPresenter.
     */
    protected AccountLoginPresenter newAccountLoginPresenter() {
        return new AccountLoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected View createRootView() {
        return null;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Reset each time arguments are read, so a fresh instance never starts out waiting on
        // WeChat or QQ.
        loginInProgress = false;
    }

    @Override
    protected void initViews() {
        this.closeButton = (ImageView) findView(R.id.img_login_close);
        this.accountInput = (XEditText) findView(R.id.view_account);
        this.passwordInput = (XEditText) findView(R.id.view_password);
        this.loginButton = (Button) findView(R.id.btn_login);
        this.forgetPasswordView = (TextView) findView(R.id.tx_forget_password);
        this.registerView = (TextView) findView(R.id.tx_register);
        this.wechatLoginView = findView(R.id.view_login_wechat);
        this.qqLoginView = findView(R.id.view_login_qq);
        this.readmeView = findView(R.id.view_login_readme);

        // Prefill runs before the button check, so a saved account alone still leaves the button
        // disabled until a password is entered.
        loadSavedAccount();
        updateLoginButtonState();
    }

    @Override
    protected void initListeners() {
        this.closeButton.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        this.forgetPasswordView.setOnClickListener(this);
        this.registerView.setOnClickListener(this);
        this.wechatLoginView.setOnClickListener(this);
        this.qqLoginView.setOnClickListener(this);
        this.readmeView.setOnClickListener(this);

        this.accountInput.setOnXTextChangeListener(this);
        this.passwordInput.setOnXTextChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // Clicks are matched by comparing ids with the bound fields, so every field must be
            // set in initViews before a click arrives.
            if (v.getId() == this.closeButton.getId()) {
                hideSoftInput();
                handleBackPressed();
            } else if (v.getId() == this.loginButton.getId()) {
                // An account login clears the flag, so a later resume does not reopen the
                // third-party loading indicator.
                this.loginInProgress = false;
                hideSoftInput();
                doLogin();
            } else if (v.getId() == this.forgetPasswordView.getId()) {
                start(new FindPasswordFragment());
            } else if (v.getId() == this.registerView.getId()) {
                hideSoftInput();
                start(new RegisterFragment());
            } else if (v.getId() == this.wechatLoginView.getId()) {
                if (!LoginHelper.isWeixinInstalled(getActivity())) {
                    ToastUtils.show("未安装微信客户端，请安装后登录");
                    this.loginInProgress = false;
                } else {
                    // Marked before leaving for the other app; onPause dismisses the indicator
                    // shown next, and registerPresenter restores it on return unless
                    // LoginHelper.isAuthFailed reports a failure.
                    this.loginInProgress = true;
                    showActivityLoadingWithText(getString(R.string.logining_tips));
                    hideSoftInput();
                    LoginHelper.loginWeChat((BaseActivity) getActivity());
                }
            } else if (v.getId() == this.qqLoginView.getId()) {
                if (!LoginHelper.isQQInstalled(getActivity())) {
                    ToastUtils.show("未安装QQ客户端，请安装后登录");
                    this.loginInProgress = false;
                } else {
                    this.loginInProgress = true;
                    showActivityLoadingWithText(getString(R.string.logining_tips));
                    hideSoftInput();
                    LoginHelper.loginQQ((BaseActivity) getActivity());
                }
            } else if (v.getId() == this.readmeView.getId()) {
                hideSoftInput();
                // Opens the terms page bundled in the app assets, under the service title string.
                JokeNavigator.openWebPage(_mActivity,
                        BaseApp.app.getString(R.string.service_title),
                        "file:///android_asset/service.html");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterPresenter();
    }

    protected void unregisterPresenter() {
        // Dismissed before detaching, so no indicator is left on screen while the fragment is
        // paused.
        dismissActivityLoading();
        ((AccountLoginPresenter) getPresenter()).unregister();
    }

    protected void registerPresenter() {
        ((AccountLoginPresenter) getPresenter()).register();

        // Example: after tapping QQ the flag is true, and on returning the indicator reappears if
        // auth has not failed; the flag is reset either way, so a second resume shows nothing.
        if (this.loginInProgress && !LoginHelper.isAuthFailed()) {
            showActivityLoadingWithText(getString(R.string.logining_tips));
        }
        this.loginInProgress = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void doLogin() {
        // When ClickUtils.isClickAllowed refuses a repeated tap, neither the indicator nor a login
        // request is started.
        if (ClickUtils.isClickAllowed()) {
            showActivityLoadingWithText(getString(R.string.tips_logining));
            String account = this.accountInput.getTrimmedString();
            // Only trimmed values are sent; the presenter hashes the password before passing it
            // on.
            String password = passwordInput.getTrimmedString();
            ((AccountLoginPresenter) getPresenter()).login(account, password);
        }
    }

    @Override
    public void onLoginSuccess() {
        dismissActivityLoading();
        // Re-reads the fields instead of using what was submitted; LoginUserManager.saveUserName
        // stores only the account text.
        String account = this.accountInput.getTrimmedString();
        String password = passwordInput.getTrimmedString();
        LoginUserManager.getInstance().saveUserName(account, password);
        finishActivity();
    }

    @Override
    public void onLoginCancelled() {
        dismissActivityLoading();
    }

    @Override
    public void showError(String message) {
        dismissActivityLoading();
        ToastUtils.showMessage(StringUtils.isEmpty(message) ? getString(R.string.text_login_failed) : message);
    }

    @Override
    public void onImageVerifyRequired() {
        // Each verification callback closes the indicator, toasts, and starts the matching screen,
        // which takes its details from the VerifyRequest the presenter stored on LoginPerformer.
        dismissActivityLoading();
        ToastUtils.show("需要进行图片验证");
        start(new ImageVerifyFragment());
    }

    @Override
    public void onSmsVerifyRequired() {
        dismissActivityLoading();
        ToastUtils.show("需要进行短信验证");
        start(new SmsVerifyFragment());
    }

    @Override
    public void onMobileTokenVerifyRequired() {
        dismissActivityLoading();
        ToastUtils.show("需要进行手机令牌验证");
        start(new MobileTokenFragment());
    }

    @Override
    public void onHardwareTokenVerifyRequired() {
        dismissActivityLoading();
        ToastUtils.show("需要进行硬件令牌验证");
        start(new HardwareTokenFragment());
    }

    /**
     * Focuses the password field and opens the keyboard only when a name was filled in, so a
     * returning user starts at the password.
     */
    private void loadSavedAccount() {
        String savedAccount = LoginUserManager.getInstance().getSavedUserName();
        if (!TextUtils.isEmpty(savedAccount)) {
            this.accountInput.setText(savedAccount);
        }

        if (!TextUtils.isEmpty(savedAccount)) {
            this.passwordInput.requestFocus();
            showSoftInput(this.passwordInput);
        }
    }

    /**
     * Checks the raw, untrimmed text, while doLogin sends trimmed values.
     */
    private void updateLoginButtonState() {
        String account = this.accountInput.getText().toString();
        String password = this.passwordInput.getText().toString();
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
            this.loginButton.setEnabled(false);
        } else {
            this.loginButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }


    /**
     * Both inputs share this listener, so editing either one re-evaluates the button.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        updateLoginButtonState();
    }

}
