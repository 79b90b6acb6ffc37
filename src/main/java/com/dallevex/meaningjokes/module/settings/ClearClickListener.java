/*
 * Click handler for the clear cache item, which opens the confirm dialog rather than clearing
 * right away.
 */
package com.dallevex.meaningjokes.module.settings;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;

    ClearClickListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onClick(View v) {
        settingFragment.showClearCacheDialog();
    }
}
