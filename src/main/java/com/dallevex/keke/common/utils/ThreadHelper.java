package com.dallevex.keke.common.utils;

import com.dallevex.keke.common.app.base.BaseApp;

/**
 * Posts work to the main thread.
 */
public class ThreadHelper {

    public static void post(Runnable runnable) {
        BaseApp.mainHandler.post(runnable);
    }
}
