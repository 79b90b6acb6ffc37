/*
 * Starts the user-info request for a given id and routes its result to the view through
 * UserDetailLoadCallback.
 */
package com.dallevex.meaningjokes.module.user;

import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.meaningjokes.biz.net.ApiRequests;

public class UserDetailPresenter extends DisposableHolder<UserDetailMvpView> {
    private static final String TAG = "UserDetailPresenter";

    public UserDetailPresenter(UserDetailMvpView view) {
        super(view);
    }

    public void loadUserInfo(long userId) {
        // addDisposable keeps the subscription in the holder, and the view's loading view is
        // handed to the observer.
        addDisposable(ApiRequests.getUserInfo(userId).subscribeWith(new UserDetailLoadCallback(this, view.getLoadingView())));
    }
}
