/*
 * Sends a report through ApiRequests.exposeGlobal and routes the outcome back to the ReportView
 * via ReportSubscriber.
 */
package com.dallevex.meaningjokes.module.report;

import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.meaningjokes.biz.net.ApiRequests;

public class ReportPresenter extends DisposableHolder<ReportView> {

    public ReportPresenter(ReportView value) {
        super(value);
    }

    public void submitReport(ReportInfo info) {
        // subscribeWith returns the subscriber itself, which addDisposable then keeps with this
        // holder.
        addDisposable(ApiRequests.exposeGlobal(info).subscribeWith(new ReportSubscriber(this)));
    }
}
