package com.dallevex.meaningjokes.module.test;

import android.view.View;

/**
 * Opens the share dialog; the clicked view is ignored.
 */
class ShareDialogClickListener implements View.OnClickListener {
    final DebugActivity activity;

    ShareDialogClickListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showShareDialog();
    }
}
