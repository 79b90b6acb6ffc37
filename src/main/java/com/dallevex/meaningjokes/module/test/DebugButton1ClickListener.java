package com.dallevex.meaningjokes.module.test;

import android.view.View;

/**
 * Opens login via the activity, unlike DebugLoginClickListener, which calls LoginHelper directly.
 */
class DebugButton1ClickListener implements View.OnClickListener {
    final DebugActivity activity;

    DebugButton1ClickListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openLoginPage();
    }
}
