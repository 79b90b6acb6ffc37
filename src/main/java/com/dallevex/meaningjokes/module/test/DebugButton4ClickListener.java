package com.dallevex.meaningjokes.module.test;

import android.view.View;

/**
 * Routes button 4 to the user-info screen, ignoring the clicked view.
 */
class DebugButton4ClickListener implements View.OnClickListener {
    final DebugActivity activity;

    DebugButton4ClickListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openUserInfo();
    }
}
