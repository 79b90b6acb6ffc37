/*
 * Reports the result of the publish request to the presenter's view. On success it sets progress
 * to 100 and calls onPublishSuccess; on a BaseException it shows the message and calls
 * onPublishFail. Both are skipped when no view is attached.
 */
package com.dallevex.meaningjokes.module.publish;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;
import com.dallevex.keke.common.log.Logger;

class PublishObserver extends BaseObserver<Object> {
    final PublishPresenter presenter;

    PublishObserver(PublishPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFailure(BaseException e) {
        Logger.log("TestCompressAct", "PublishPresenter onError BaseException " + e.getMessage() + " -- code " + e
                .getmErrCode());
        if (presenter.view != null) {
            presenter.view.showError(e.getMessage());
            presenter.view.onPublishFail();
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.log("TestCompressAct", "PublishPresenter onError Throwable = " + e.getMessage());
        // Logs raw errors and then hands them to BaseObserver, which decides what happens next.
        super.onError(e);
    }

    @Override
    protected void onSuccess(Object o) {
        if (presenter.view != null) {
            presenter.view.setProgress(100);
            presenter.view.onPublishSuccess();
        }
    }
}
