package com.dallevex.meaningjokes.module.test;

import android.view.View;

/**
 * Opens the user-info screen, ignoring the clicked view.
 */
class UserInfoClickListener implements View.OnClickListener {
    final DebugActivity activity;

    UserInfoClickListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openUserInfo();
    }
}
