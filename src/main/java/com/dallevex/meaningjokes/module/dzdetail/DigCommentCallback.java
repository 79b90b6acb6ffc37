/*
 * Observer for the request sent by DzDetailPresenter.diggComment. Both outcomes are ignored, so a
 * failed like is not reported to the user.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;

class DigCommentCallback extends BaseObserver<Object> {
    final DzDetailPresenter owner;

    DigCommentCallback(DzDetailPresenter owner) {
        this.owner = owner;
    }
    @Override
    protected void onFailure(BaseException e) {

    }
    @Override
    protected void onSuccess(Object data) {

    }
}
