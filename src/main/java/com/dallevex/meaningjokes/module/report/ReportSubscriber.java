/*
 * Passes the outcome of the report request to the presenter's view: a failure calls onReportFailed
 * and a success calls onReportSucceeded, with the returned data ignored.
 */
package com.dallevex.meaningjokes.module.report;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;

class ReportSubscriber extends BaseObserver<Object> {
    final ReportPresenter presenter;
    ReportSubscriber(ReportPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    protected void onFailure(BaseException e) {
        this.presenter.view.onReportFailed();
    }
    @Override
    protected void onSuccess(Object data) {
        this.presenter.view.onReportSucceeded();
    }
}
