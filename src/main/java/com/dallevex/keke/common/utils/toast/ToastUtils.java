/*
 * Every public method funnels into toast with a message and a duration. The overloads taking a
 * resource id resolve the string first, and only showLong uses the long duration.
 */
package com.dallevex.keke.common.utils.toast;

import android.os.Looper;
import android.widget.Toast;

import com.dallevex.keke.common.app.base.BaseApp;

/**
 * Shows toasts on the application context. Calls from any thread are posted to the main thread.
 */
public class ToastUtils {

    public static void show(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        toast(BaseApp.app.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showText(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public static void showShort(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public static void showLong(String message) {
        toast(message, Toast.LENGTH_LONG);
    }

    public static void showMessage(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public static void showMessage(int resId) {
        show(resId);
    }

    public static void showToast(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    private static void toast(final String message, final int duration) {
        // A null message, or an application that is not set yet, drops the toast silently.
        if (message == null || BaseApp.app == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApp.app, message, duration).show();
            }
        };
        // Toast needs a thread with a Looper. On the main thread it is shown at once; from any
        // other thread the work goes to BaseApp.runOnMainThread and shows later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            BaseApp.runOnMainThread(r);
        }
    }
}
