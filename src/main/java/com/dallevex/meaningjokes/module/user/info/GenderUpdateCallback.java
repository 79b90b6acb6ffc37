package com.dallevex.meaningjokes.module.user.info;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;
import com.dallevex.meaningjokes.event.Notices;
import com.dallevex.meaningjokes.module.login.LoginHelper;

import org.greenrobot.eventbus.EventBus;

import module.dddz.web.UserInfo;

/**
 * Result of a profile update: on success the logged-in user takes the new value, is saved, and
 * Notices.GenderNotice follows; on failure the server message is shown.
 */
class GenderUpdateCallback extends BaseObserver<Object> {
    final UserInfoPresenter presenter;
    final int gender;

    GenderUpdateCallback(UserInfoPresenter presenter, int gender, String oldGender) {
        this.presenter = presenter;
        this.gender = gender;
    }

    @Override
    protected void onFailure(BaseException e) {
        presenter.view.showToast(e.getMessage());
        presenter.view.onUpdateFailed();
    }

    @Override
    protected void onSuccess(Object value) {
        presenter.view.showToast("修改成功");
        presenter.view.onUpdateSuccess();
        final UserInfo userInfo = LoginHelper.getUserInfo();
        if (userInfo != null) {
            userInfo.setGender(gender);
            presenter.saveUserInfo();
            EventBus.getDefault().post(new Notices.GenderNotice());
        }
    }
}
