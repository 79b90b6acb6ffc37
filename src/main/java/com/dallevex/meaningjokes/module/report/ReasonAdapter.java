/*
 * Binds each ReportReason into a row's CheckedTextView for the report screen's reason list,
 * showing its text and checked state.
 */
package com.dallevex.meaningjokes.module.report;

import android.content.Context;
import android.widget.CheckedTextView;

import com.dallevex.keke.common.ui.recyclerview.CommonAdapter;
import com.dallevex.keke.common.ui.recyclerview.base.CommonViewHolder;
import com.dallevex.meaningjokes.R;

import java.util.List;

public class ReasonAdapter extends CommonAdapter<ReportReason> {
    public ReasonAdapter(Context context, int layoutResId, List<ReportReason> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder viewHolder, ReportReason reportReason, int position) {
        CheckedTextView textView = (CheckedTextView) viewHolder.getView(R.id.report_reason_tv);
        // Both branches set the state explicitly, so a recycled row never keeps the check mark of
        // the reason it showed before.
        if (reportReason.isChecked()) {
            textView.setChecked(true);
        } else {
            textView.setChecked(false);
        }
        textView.setText(reportReason.getText());
    }
}
