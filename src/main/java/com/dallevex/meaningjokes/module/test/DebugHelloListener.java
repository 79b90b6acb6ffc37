/*
 * Click listener that passes a non-null literal to DebugActivity.checkNullString, so the call logs
 * its message and returns false, which is ignored.
 */
package com.dallevex.meaningjokes.module.test;

import android.view.View;

class DebugHelloListener implements View.OnClickListener {

    final DebugActivity activity;

    DebugHelloListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkNullString("hello world");
    }
}
