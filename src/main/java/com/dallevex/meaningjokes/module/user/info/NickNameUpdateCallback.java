package com.dallevex.meaningjokes.module.user.info;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;

/**
 * Handles the nickname update result. On success it saves LoginHelper2's current info without
 * setting the nickname here.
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
        presenter.saveUserInfo();
    }
}
