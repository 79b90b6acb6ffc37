/*
 * Runnable, started on its own thread by AppConfig, that copies a stored debug override of 1 or 0
 * into AppConfig's flag and leaves the flag alone when nothing is stored.
 */
package com.dallevex.keke.common.utils.storage;

import android.content.Context;

import com.dallevex.keke.common.prefs.Preferences;

final class ConfigLoader implements Runnable {
    final Context context;

    ConfigLoader(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        int value = Preferences.getInstance(context).getInt("dz_debuggable", -1);
        if (value != -1) {
            AppConfig.debuggable = value > 0;
        }
    }
}
