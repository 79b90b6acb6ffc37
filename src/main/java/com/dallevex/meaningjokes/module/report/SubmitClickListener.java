package com.dallevex.meaningjokes.module.report;

import android.view.View;

/**
 * Forwards every tap directly to ReportUtils.submit.
 */
class SubmitClickListener implements View.OnClickListener {
    final ReportUtils fragment;
    SubmitClickListener(ReportUtils fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.submit();
    }
}
