/*
 * Reports the result of one avatar update request to the presenter's view and, on success, records
 * the new avatar URL for the logged-in user. UserInfoPresenter.updateAvatar creates one callback
 * per request and passes it the URL it sent, so onSuccess writes exactly the submitted URL, posts
 * a Notices event and hands the info to LoginUserManager.
 */
package com.dallevex.meaningjokes.module.user.info;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;
import com.dallevex.meaningjokes.event.Notices;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.login.LoginUserManager;

import org.greenrobot.eventbus.EventBus;

import module.dddz.web.UserInfo;

class AvatarUpdateCallback extends BaseObserver<Object> {
    final UserInfoPresenter presenter;
    final String avatarUrl;

    AvatarUpdateCallback(UserInfoPresenter presenter, String avatarUrl) {
        this.presenter = presenter;
        this.avatarUrl = avatarUrl;
    }

    @Override
    protected void onFailure(BaseException e) {
        presenter.view.showToast(e.getMessage());
        presenter.view.onUpdateFailed();
    }

    @Override
    protected void onSuccess(Object value) {
        presenter.view.showToast("修改头像成功");
        presenter.view.onUpdateSuccess();
        // When LoginHelper has no user info, nothing is stored or posted, but the toast and
        // onUpdateSuccess above have already run.
        final UserInfo userInfo = LoginHelper.getUserInfo();
        if (userInfo != null) {
            userInfo.setAvatar(avatarUrl);
            EventBus.getDefault().post(new Notices());
            LoginUserManager.getInstance().setUserInfo(LoginHelper.getUserInfo());
            presenter.saveUserInfo();
        }
    }
}
