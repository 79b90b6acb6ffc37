/*
 * Application base that keeps a static reference to the running instance, a main-thread Handler,
 * and a background HandlerThread that starts when the class loads.
 */
package com.dallevex.keke.common.app.base;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class BaseApp extends Application {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static HandlerThread startupThread = new HandlerThread("GlobalStartupThread");
    public static Handler startupHandler;
    public static Application app;

    static {
        // The thread must be started before getLooper, or no looper is returned for the handler.
        startupThread.start();
        startupHandler = new Handler(startupThread.getLooper());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // app stays null until onCreate runs; BaseException.getMessage and BaseFragment read it.
        app = this;
    }

    public static void runOnMainThread(Runnable r) {
        mainHandler.post(r);
    }

    public static void runOnMainThreadDelayed(Runnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }
}
