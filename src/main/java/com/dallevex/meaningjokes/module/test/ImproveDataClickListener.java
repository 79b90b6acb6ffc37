/*
 * Opens the improve-data screen at once on click, while DebugPostClickListener posts the same call
 * to run later.
 */
package com.dallevex.meaningjokes.module.test;

import android.view.View;

class ImproveDataClickListener implements View.OnClickListener {
    final DebugActivity activity;

    ImproveDataClickListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openImproveData();
    }
}
