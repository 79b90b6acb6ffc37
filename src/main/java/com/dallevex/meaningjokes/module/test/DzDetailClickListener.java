package com.dallevex.meaningjokes.module.test;

import android.view.View;

/**
 * Opens the detail screen; the view argument is unused.
 */
class DzDetailClickListener implements View.OnClickListener {
    final DebugActivity activity;

    DzDetailClickListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openDzDetail();
    }
}
