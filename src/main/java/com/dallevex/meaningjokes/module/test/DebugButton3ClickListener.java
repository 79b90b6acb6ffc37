package com.dallevex.meaningjokes.module.test;

import android.view.View;

/**
 * Routes button 3 to the test dialog; the clicked view is ignored.
 */
class DebugButton3ClickListener implements View.OnClickListener {
    final DebugActivity activity;

    DebugButton3ClickListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showTestDialog();
    }
}
