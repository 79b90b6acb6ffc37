/*
 * Callbacks that ReportSubscriber invokes on the report screen when the report request finishes.
 */
package com.dallevex.meaningjokes.module.report;

public interface ReportView {

    void onReportSucceeded();

    void onReportFailed();
}
