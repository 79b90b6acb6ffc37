/*
 * Typed wrapper over one SharedPreferences file opened in private mode from the application
 * context; each getter returns the stored value or the given default, and each setter saves
 * through apply.
 */
package com.dallevex.keke.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;


/**
 * Wrapper over one SharedPreferences file. getInstance(Context) is the app's default file;
 * get(Context, String) opens a named file.
 */
public class Preferences {
    private final SharedPreferences prefs;

    private Preferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static Preferences getInstance(Context context) {
        // The packageName_preferences name is the file that
        // PreferenceManager.getDefaultSharedPreferences opens, so both see the same values.
        return get(context, context.getPackageName() + "_preferences");
    }

    /**
     * A new wrapper per call; going through the application context means no activity is held by
     * the wrapper.
     */
    public static Preferences get(Context context, String fileName) {
        return new Preferences(context.getApplicationContext()
                .getSharedPreferences(fileName, Context.MODE_PRIVATE));
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // sees the value but a crash right after may lose it.
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
