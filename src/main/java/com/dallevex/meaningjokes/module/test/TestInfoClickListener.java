package com.dallevex.meaningjokes.module.test;

import android.view.View;

/**
 * The test-info button is wired to a no-op method on the activity.
 */
class TestInfoClickListener implements View.OnClickListener {
    final DebugActivity activity;

    TestInfoClickListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onClick(View v) {
        activity.noOp();
    }
}
