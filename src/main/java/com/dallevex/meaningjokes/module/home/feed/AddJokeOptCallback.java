/*
 * Observer for the request from FeedPresenter.addJokeOpt, which dispatchAction uses for every
 * action except share. It logs success or the failure message, prefixed with the action name, and
 * leaves the view unchanged.
 */
package com.dallevex.meaningjokes.module.home.feed;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;
import com.dallevex.keke.common.log.Logger;

class AddJokeOptCallback extends BaseObserver<Object> {
    final FeedPresenter presenter;
    final String action;


    AddJokeOptCallback(FeedPresenter presenter, String actionType) {
        this.presenter = presenter;
        this.action = actionType;
    }

    @Override
    protected void onFailure(BaseException e) {
        Logger.log("FeedPresenter", "add " + action + e.getMessage());
    }

    @Override
    protected void onSuccess(Object aLong) {
        Logger.log("FeedPresenter", "add " + action + " success");
    }
}
