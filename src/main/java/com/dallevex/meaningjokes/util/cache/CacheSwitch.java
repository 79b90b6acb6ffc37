/*
 * Keeps two on/off switches, one for leak monitoring and one for block monitoring, as booleans in
 * the app's Preferences store under fixed keys. The enable methods write true, and the
 * is...Enabled methods read the stored value with false as the default. A switch therefore reads
 * as off until its enable method has run.
 */
package com.dallevex.meaningjokes.util.cache;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.prefs.Preferences;

public class CacheSwitch {
    private static final String Key_Cache_LEAK = "Key_Cache_LEAK";
    private static final String Key_Cache_BLOCK = "Key_Cache_BLOCK";

    public static boolean isLeakDefault() {
        return false;
    }

    /**
     * A stored false or a missing key falls back to isLeakDefault(), which returns false.
     */
    public static boolean isLeakEnabled() {
        boolean res = Preferences.getInstance(BaseApp.app)
                .getBoolean(Key_Cache_LEAK, false);
        if (!res) {
            res = isLeakDefault();
        }
        return res;
    }

    public static boolean isBlockEnabled() {
        boolean res = Preferences.getInstance(BaseApp.app)
                .getBoolean(Key_Cache_BLOCK, false);
        if (!res) {
            res = false;
        }
        return res;
    }

    public static void enableLeak() {
        Preferences.getInstance(BaseApp.app)
                .putBoolean(Key_Cache_LEAK, true);
    }

    public static void enableBlock() {
        Preferences.getInstance(BaseApp.app)
                .putBoolean(Key_Cache_BLOCK, true);
    }
}
