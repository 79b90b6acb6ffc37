/*
 * Sends account logins through LoginHelper with the password SHA1-hashed, and while registered
 * turns LoginPerformer's callbacks into view calls. The account and plain password are kept from
 * login so that a verification step can be built from them. For a LoginEvent with uiAction 2, each
 * NextVerify becomes a VerifyRequest stored on LoginPerformer, and the matching verification
 * screen is opened. Any other non-zero uiAction shows the event description, and onLoginResult
 * ends with either success or the result message.
 */
package com.dallevex.meaningjokes.module.login.account;

import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.keke.common.utils.StringUtils;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.login.LoginPerformer;
import com.dallevex.meaningjokes.module.login.callback.LoginCallback;
import com.dallevex.meaningjokes.module.login.callback.LoginResult;
import com.dallevex.meaningjokes.module.login.verify.VerifyRequest;
import com.huyaudbunify.util.Sha1Util;
import com.yy.udbauth.AuthEvent;

/**
 * 用户名密码登录
 */
public class AccountLoginPresenter extends DisposableHolder<AccountLoginView> implements LoginCallback {

    /**
     * Kept from the last login call so a VerifyRequest can carry them to the verification screens.
     */
    private String account;
    private String password;

    public AccountLoginPresenter(AccountLoginView view) {
        super(view);
    }

    public void register() {
        LoginPerformer.getInstance().setLoginCallback(this);
    }

    public void unregister() {
        LoginPerformer.getInstance().removeLoginCallback(this);
    }

    public void login(String account, String password) {
        this.account = account;
        this.password = password;
        LoginHelper.loginByUserName(account, Sha1Util.SHA1(password));
    }

    @Override
    public void onAuthEvent(AuthEvent.AuthBaseEvent baseEvent) {
        if (baseEvent instanceof AuthEvent.LoginEvent) {
            AuthEvent.LoginEvent event = (AuthEvent.LoginEvent) baseEvent;

            // uiAction 0 causes no view call here; success is reported only through onLoginResult.
            if (event.uiAction != 0) {
                if (event.uiAction == 2) {
                    // setVerifyRequest is called once per entry and a screen is started for each
                    // matching strategy, so several entries can start several screens.
                    for (AuthEvent.NextVerify verify : event.nextVerifies) {
                        VerifyRequest request = new VerifyRequest();
                        request.setNextVerify(verify).setPassword(password)
                                .setAccount(account).setUid(StringUtils.toLong(event.uid)).setPromptContent(verify.promptContent);

                        LoginPerformer.getInstance().setVerifyRequest(request);

                        // Strategies 1, 8, 2 and 4 open the image, SMS, mobile-token and
                        // hardware-token screens. Other values do nothing.
                        if (verify.strategy == 1) {
                            // 图片验证
                            if (view != null) {
                                view.onImageVerifyRequired();
                            }
                        } else if (verify.strategy == 8) {
                            // 短信验证
                            if (view != null) {
                                view.onSmsVerifyRequired();
                            }
                        } else if (verify.strategy == 2) {
                            // 手机令牌校验
                            if (view != null) {
                                view.onMobileTokenVerifyRequired();
                            }
                        } else if (verify.strategy == 4) {
                            if (view != null) {
                                view.onHardwareTokenVerifyRequired();
                            }
                        }
                    }
                } else {
                    // 其它错误
                    view.showError(event.description);
                }
            }
        }
    }

    @Override
    public void onLoginResult(LoginResult result) {
        // On failure result.message is passed on, and showError swaps in a default failure text
        // when it is empty.
        if (result.success) {
            view.onLoginSuccess();
        } else {
            view.showError(result.message);
        }
    }
}
