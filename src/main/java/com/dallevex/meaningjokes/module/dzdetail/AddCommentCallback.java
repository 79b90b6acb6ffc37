/*
 * Receives the result of the request started by DzDetailPresenter.addComment. It reports a failure
 * as a toast, and on success hands the new comment to the presenter.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;

import module.dddz.web.AddComment;

class AddCommentCallback extends BaseObserver<AddComment> {
    final DzDetailPresenter owner;

    AddCommentCallback(DzDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    protected void onFailure(BaseException e) {
        owner.view.showToast(e.getMessage());
        // hideSendingProgress runs on failure as well as on success.
        owner.view.hideSendingProgress();
    }

    @Override
    protected void onSuccess(AddComment data) {
        owner.view.hideSendingProgress();
        // The comment text comes from the server response, not from what the user typed.
        owner.onCommentAdded(data, data.getText());
    }
}
