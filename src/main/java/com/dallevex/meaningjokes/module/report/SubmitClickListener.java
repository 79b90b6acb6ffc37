/*
 * Wires the report screen's submit button to ReportFragment; whether taps arrive depends on the
 * enabled state set by updateSubmitButton.
 */
package com.dallevex.meaningjokes.module.report;

import android.view.View;

/**
 * Forwards every tap directly to ReportFragment.submit.
 */
class SubmitClickListener implements View.OnClickListener {
    final ReportFragment fragment;
    SubmitClickListener(ReportFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.submit();
    }
}
