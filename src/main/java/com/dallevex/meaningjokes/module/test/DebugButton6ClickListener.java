package com.dallevex.meaningjokes.module.test;

import android.view.View;

/**
 * Button 6 is wired to a no-op method on the activity.
 */
class DebugButton6ClickListener implements View.OnClickListener {
    final DebugActivity activity;

    DebugButton6ClickListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onClick(View v) {
        activity.noOp();
    }
}
