package com.dallevex.meaningjokes.module.dzdetail;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;

import module.dddz.web.FeedInfo;

/**
 * Handles the joke detail request. A failure or a null body calls onLoadMoreComplete; a failure
 * without network then shows the refresh (no-network) state.
 */
class FeedLoadCallback extends BaseObserver<FeedInfo> {
    final DzDetailPresenter owner;

    FeedLoadCallback(DzDetailPresenter owner) {
        this.owner = owner;
    }
    @Override
    protected void onFailure(BaseException e) {
        owner.view.onLoadMoreComplete();
    }
    @Override
    public void onNoNetwork() {
        super.onNoNetwork();
        owner.view.onRefresh();
    }
    @Override
    protected void onSuccess(FeedInfo data) {
        if (data != null) {
            owner.handleFeed(data);

        } else {
            owner.view.onLoadMoreComplete();
        }
    }
}
