/*
 * Observer for the request sent by DzDetailPresenter.cancelBuryJoke. Both outcomes are ignored, so
 * the screen shows nothing whether the request succeeds or fails.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;

class CancelBuryJokeCallback  extends BaseObserver<Object> {
    final DzDetailPresenter owner;
    CancelBuryJokeCallback(DzDetailPresenter presenter) {
        this.owner = presenter;
    }
    @Override
    protected void onFailure(BaseException e) {
    }

    @Override
    protected void onSuccess(Object s) {

    }
}
