/*
 * Observer for FeedPresenter.cancelJokeOpt requests. It logs success or the failure message with a
 * cancel prefix and the action name, and changes nothing in the view.
 */
package com.dallevex.meaningjokes.module.home.feed;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;
import com.dallevex.keke.common.log.Logger;

class CancelJokeOptCallback extends BaseObserver<Object> {
    final FeedPresenter presenter;
    final String action;


    CancelJokeOptCallback(FeedPresenter presenter, String actionType) {
        this.presenter = presenter;
        this.action = actionType;
    }

    @Override
    protected void onFailure(BaseException e) {
        Logger.log("FeedPresenter", "cancel " + action + e.getMessage());
    }

    @Override
    protected void onSuccess(Object aLong) {
        Logger.log("FeedPresenter", "cancel " + action + " success");
    }
}
