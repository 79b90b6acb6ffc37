/*
 * Handles the debug-mode checkbox on the settings screen.
 */
package com.dallevex.meaningjokes.module.settings;

import android.widget.CompoundButton;

import com.dallevex.keke.common.utils.AppUtils;
import com.dallevex.keke.common.utils.storage.AppConfig;

class DebugSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingFragment settingFragment;

    DebugSwitchListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The new checkbox state is stored through AppConfig first, then AppUtils.applyDebugMode
        // is called. That keeps the stored flag and the applied mode in the same order as the
        // user's choice.
        AppConfig.setDebuggable(isChecked);
        AppUtils.applyDebugMode();
    }
}
