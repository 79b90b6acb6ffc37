/*
 * Installs LeakCanary for the application and keeps the returned RefWatcher in a static field,
 * which getMonitor() hands out.
 */
package com.dallevex.meaningjokes.util.cache.leak;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Log;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public class LeakMonitor {

    private static final String TAG = "LeakMonitor";

    private static RefWatcher monitor;

    public static RefWatcher getMonitor() {
        return monitor;
    }

    public static void install(@NonNull Application application) {
        // Skipped inside LeakCanary's analyzer process, so getMonitor() returns null there and
        // before install runs.
        if (!LeakCanary.isInAnalyzerProcess(application)) {
            Log.i(TAG, "initLeakMonitor: LeakCanary.install");
            monitor = LeakCanary.install(application);
        }
    }


}
