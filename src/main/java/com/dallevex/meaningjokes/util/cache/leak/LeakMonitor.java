package com.dallevex.meaningjokes.util.cache.leak;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.b.a.a_2;
import com.b.a.b;

public class LeakMonitor {

    private static final String TAG = "LeakMonitor";

    /**
     * Stays null until install() runs and the check there lets it through.
     */
    private static b monitor;

    public static b getMonitor() {
        return monitor;
    }

    public static void install(@NonNull Application context) {
        // monitor is assigned only when this call returns false; otherwise getMonitor() keeps
        // returning null.
        if (!a_2.a((Context) context)) {
            Log.i(TAG, "initLeakMonitor: LeakCanary.install");
            monitor = a_2.a(context);
        }
    }


}
