/*
 * Holds preference key names shared by their reader and writer.
 */
package com.dallevex.meaningjokes.module.settings;

public class PreferenceKeys {
    /**
     * wifi 自动播放开关
     */
    public static final String WIFI_AUTO_PLAY = "wifiAutoPlay";
}
