/*
 * On each click, sends the user to the login flow by passing the held DebugActivity to
 * LoginHelper.goToLogin.
 */
package com.dallevex.meaningjokes.module.test;

import android.view.View;

import com.dallevex.meaningjokes.module.login.LoginHelper;

class DebugLoginClickListener implements View.OnClickListener {
    final DebugActivity activity;

    DebugLoginClickListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onClick(View v) {
        LoginHelper.goToLogin(activity);
    }
}
