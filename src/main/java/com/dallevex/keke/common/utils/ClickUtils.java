package com.dallevex.keke.common.utils;

import android.os.SystemClock;

/**
 * Click debounce shared by the whole app.
 */
public class ClickUtils {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    /**
     * True (and the time is recorded) when at least 500 ms passed since the last allowed click.
     */
    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
