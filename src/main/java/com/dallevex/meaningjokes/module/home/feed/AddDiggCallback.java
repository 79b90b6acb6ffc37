/*
 * Observer for the add-digg request started by FeedPresenter.toggleDigg. Success and failure are
 * only logged under the FeedPresenter tag, and nothing in the view changes.
 */
package com.dallevex.meaningjokes.module.home.feed;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;
import com.dallevex.keke.common.log.Logger;

class AddDiggCallback extends BaseObserver<Object> {
    final FeedPresenter presenter;


    AddDiggCallback(FeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFailure(BaseException e) {
        Logger.log("FeedPresenter", e.getMessage());
    }

    @Override
    protected void onSuccess(Object aLong) {
        Logger.log("FeedPresenter", "home comment add digg success");
    }
}
