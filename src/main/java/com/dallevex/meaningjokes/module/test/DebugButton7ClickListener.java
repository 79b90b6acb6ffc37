package com.dallevex.meaningjokes.module.test;

import android.view.View;

/**
 * Opens improve-data at once, unlike DebugPostClickListener, which defers it.
 */
class DebugButton7ClickListener implements View.OnClickListener {
    final DebugActivity activity;

    DebugButton7ClickListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openImproveData();
    }
}
