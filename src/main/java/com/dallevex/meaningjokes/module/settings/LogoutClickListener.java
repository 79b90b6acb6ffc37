/*
 * Click handler for the logout button. It only opens the confirm dialog built by showLogoutDialog.
 */
package com.dallevex.meaningjokes.module.settings;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;

    LogoutClickListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onClick(View v) {
        settingFragment.showLogoutDialog();
    }
}
