/*
 * Handles the settings Wi-Fi auto-play switch. Each change stores the new state under
 * WIFI_AUTO_PLAY, the key WifiAutoPlayPrefs reads, and reports a stats event.
 */
package com.dallevex.meaningjokes.module.settings;

import android.widget.CompoundButton;

import com.dallevex.keke.common.prefs.Preferences;

import module.dddz.report.event.StatTracker;

class WifiSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingFragment settingFragment;

    WifiSwitchListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Each branch writes the boolean and sends its own event name: "my_wifion" when checked,
        // "my_wifioff" when unchecked.
        if (isChecked) {
            Preferences.getInstance(settingFragment._mActivity).putBoolean(
                    PreferenceKeys.WIFI_AUTO_PLAY, true);
            StatTracker.getInstance(settingFragment._mActivity).onEvent("my_wifion");
        } else {
            Preferences.getInstance(settingFragment._mActivity).putBoolean(
                    PreferenceKeys.WIFI_AUTO_PLAY, false);
            StatTracker.getInstance(settingFragment._mActivity).onEvent("my_wifioff");
        }
    }
}
