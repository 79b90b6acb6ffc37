/*
 * Reports a nickname update result to the presenter's view; UserInfoPresenter.updateNickname
 * creates it right after storing the requested name in pendingNickname.
 */
package com.dallevex.meaningjokes.module.user.info;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;
import com.dallevex.meaningjokes.event.Notices;
import com.dallevex.meaningjokes.module.login.LoginHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the nickname update result. On success it sets the new nickname on LoginHelper's
 * current info and saves it.
 */
class NickNameUpdateCallback extends BaseObserver<Object> {
    final UserInfoPresenter presenter;

    NickNameUpdateCallback(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFailure(BaseException e) {
        presenter.view.showToast(e.getMessage());
        presenter.view.onUpdateFailed();
    }

    @Override
    protected void onSuccess(Object value) {
        presenter.view.showToast("修改昵称成功");
        presenter.view.onUpdateSuccess();
        if (LoginHelper.getUserInfo() != null) {
            // The name is read from presenter.pendingNickname when the reply arrives, so it is
            // whatever the most recent updateNickname call stored.
            LoginHelper.getUserInfo().setNick(presenter.pendingNickname);
            presenter.saveUserInfo();
            // Posted only after saveUserInfo has copied the info into LoginUserManager.
            EventBus.getDefault().post(new Notices.NickNotice());
        }
    }
}
