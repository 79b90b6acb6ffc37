package com.dallevex.keke.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper over one SharedPreferences file. getInstance(Context) is the app's default file;
 * get(Context, String) opens a named file. One instance per file name.
 */
public class Preferences {
    private static final Map<String, Preferences> instances = new HashMap<>();

    private final SharedPreferences prefs;

    private Preferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static Preferences getInstance(Context context) {
        return get(context, context.getPackageName() + "_preferences");
    }

    public static synchronized Preferences get(Context context, String fileName) {
        Preferences p = instances.get(fileName);
        if (p == null) {
            p = new Preferences(context.getApplicationContext()
                    .getSharedPreferences(fileName, Context.MODE_PRIVATE));
            instances.put(fileName, p);
        }
        return p;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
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
