/*
 * Toggles a report reason when its row is tapped, then refreshes the list and the submit button of
 * ReportFragment.
 */
package com.dallevex.meaningjokes.module.report;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallevex.keke.common.ui.recyclerview.MultiItemAdapter;

class ReasonClickListener implements MultiItemAdapter.OnItemClickListener {
    final ReportFragment fragment;

    ReasonClickListener(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        if (fragment.adapter != null) {
            // The position indexes fragment.reasons directly; that is the same list the adapter
            // was built with, so flipping the flag changes what the next bind draws.
            ReportReason reason = fragment.reasons.get(i);
            if (reason.isChecked()) {
                reason.setChecked(false);
            } else {
                reason.setChecked(true);
            }
            fragment.adapter.notifyDataSetChanged();
            // Runs after every toggle so the button follows whether any reason is still checked.
            fragment.updateSubmitButton();
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
