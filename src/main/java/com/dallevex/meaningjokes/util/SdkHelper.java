package com.dallevex.meaningjokes.util;

import android.app.Application;

import com.tencent.android.tpush.XGPushManager;

/**
 * Starts the push SDK once the app's other start-up work is done.
 */
public class SdkHelper {

    public static void init(Application application) {
        XGPushManager.registerPush(application);
    }
}
