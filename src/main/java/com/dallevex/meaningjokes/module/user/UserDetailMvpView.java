/*
 * Contract through which the presenter and its load callback show user info or a failure and reach
 * the loading state view.
 */
package com.dallevex.meaningjokes.module.user;

import com.dallevex.keke.common.ui.state.StateListener;

import module.dddz.web.UserInfo;

public interface UserDetailMvpView {
    void showUserInfo(UserInfo userInfo);

    void showLoadFail();

    StateListener getLoadingView();
}
