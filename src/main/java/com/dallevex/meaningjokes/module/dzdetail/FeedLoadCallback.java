package com.dallevex.meaningjokes.module.dzdetail;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;

import module.dddz.web.FeedInfo;

/**
 * Handles the joke detail request. A failure or a null body calls showErrorState; a failure
 * without network then shows the no-network state.
 */
class FeedLoadCallback extends BaseObserver<FeedInfo> {
    final DzDetailPresenter owner;

    FeedLoadCallback(DzDetailPresenter owner) {
        this.owner = owner;
    }
    @Override
    protected void onFailure(BaseException e) {
        owner.view.showErrorState();
    }
    @Override
    public void onNoNetwork() {
        super.onNoNetwork();
        owner.view.showNoNetworkState();
    }
    @Override
    protected void onSuccess(FeedInfo data) {
        if (data != null) {
            owner.handleFeed(data);

        } else {
            owner.view.showErrorState();
        }
    }
}
