package com.dallevex.meaningjokes.module.test;

import android.view.View;

/**
 * Routes button 5 to the detail screen; the view argument is unused.
 */
class DebugButton5ClickListener implements View.OnClickListener {
    final DebugActivity activity;

    DebugButton5ClickListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openDzDetail();
    }
}
