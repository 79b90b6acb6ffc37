/*
 * Receives the result of the user-info request started by UserDetailPresenter. On success it
 * passes the UserInfo to the presenter's view for display. On failure it shows the error message
 * as a toast and switches the view to its error state. The MVP view's loading view is handed to
 * the base observer.
 */
package com.dallevex.meaningjokes.module.user;

import com.dallevex.keke.common.app.base.BaseDataObserver;
import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.ui.state.StateListener;
import com.dallevex.keke.common.utils.toast.ToastUtils;

import module.dddz.web.UserInfo;

class UserDetailLoadCallback extends BaseDataObserver<UserInfo> {

    final UserDetailPresenter presenter;

    UserDetailLoadCallback(UserDetailPresenter presenter, StateListener loadingView) {
        super(loadingView);
        this.presenter = presenter;
    }

    @Override
    protected void onFailure(BaseException e) {
        Logger.info("UserDetailPresenter loadData onError");
        ToastUtils.showText(e.getMessage());

        if (presenter.view != null) {
            presenter.view.showLoadFail();
            Logger.info("UserDetailPresenter loadData onError view.loadUserInfoFail()");
        }
    }

    @Override
    protected void onSuccess(UserInfo info) {
        Logger.info("UserDetailPresenter loadData onSuccess");
        presenter.view.showUserInfo(info);
    }
}
