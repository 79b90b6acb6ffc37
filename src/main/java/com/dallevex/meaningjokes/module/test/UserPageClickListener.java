package com.dallevex.meaningjokes.module.test;

import android.view.View;

/**
 * Opens the logged-in user's page via the activity.
 */
class UserPageClickListener implements View.OnClickListener {
    final DebugActivity activity;

    UserPageClickListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openUserPage();
    }
}
