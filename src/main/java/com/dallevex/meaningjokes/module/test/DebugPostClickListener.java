/*
 * On click, defers opening the improve-data screen by posting a DebugPostRunnable to the
 * activity's listText view.
 */
package com.dallevex.meaningjokes.module.test;

import android.view.View;

class DebugPostClickListener implements View.OnClickListener {
    final DebugActivity activity;

    DebugPostClickListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onClick(View v) {
        // post queues the runnable on the view's message queue, so it runs after this click
        // returns.
        activity.listText.post(new DebugPostRunnable(this));
    }
}
