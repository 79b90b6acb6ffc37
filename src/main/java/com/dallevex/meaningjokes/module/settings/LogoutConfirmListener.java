/*
 * Positive-button handler of the logout dialog.
 */
package com.dallevex.meaningjokes.module.settings;

import android.view.View;

import com.dallevex.meaningjokes.module.login.LoginHelper;

class LogoutConfirmListener implements View.OnClickListener {
    final SettingFragment settingFragment;

    LogoutConfirmListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onClick(View v) {
        // Login state is cleared before pop, so the screen shown next already sees the user as
        // logged out.
        LoginHelper.clearLoginState();
        settingFragment.pop();
    }
}
