/*
 * Reads the Wi-Fi auto-play switch preference. When the key has never been stored, it returns
 * true.
 */
package com.dallevex.meaningjokes.module.settings;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.prefs.Preferences;

public class WifiAutoPlayPrefs {

    public static boolean isWifiAutoPlay() {
        return Preferences.getInstance(BaseApp.app).getBoolean(PreferenceKeys.WIFI_AUTO_PLAY, true);
    }
}
