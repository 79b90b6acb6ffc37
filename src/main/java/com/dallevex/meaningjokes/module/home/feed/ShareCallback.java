/*
 * Observer for the share request that FeedPresenter sends through the jokeOpt endpoint. It logs
 * with the same add prefix as AddJokeOptCallback, so in the log a share differs from other add
 * actions only by its action name.
 */
package com.dallevex.meaningjokes.module.home.feed;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;
import com.dallevex.keke.common.log.Logger;

//分享请求 回调
class ShareCallback extends BaseObserver<Object> {
    final FeedPresenter presenter;
    final String action;


    ShareCallback(FeedPresenter presenter, String actionType) {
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
