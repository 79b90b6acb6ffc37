package com.dallevex.meaningjokes.module.settings;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.prefs.PrefsHelper;

public class WifiAutoPlayPrefs {

    public static boolean isWifiAutoPlay() {
        // A missing key counts as on, so autoplay defaults to true.
        return PrefsHelper.get(BaseApp.instance).getBoolean(PreferenceKeys.WIFI_AUTO_PLAY, true);
    }
}
