package com.dallevex.meaningjokes.biz.net.retrofit;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.dallevex.keke.common.app.base.BaseApp;

import java.util.UUID;

/**
 * Client identity sent with each API request (and set as cookies for the web pages).
 */
public class RequestHeaders {

    private static String deviceId;

    /**
     * e.g. "meaningjokes/1.0.0 (Android 15, Pixel)": no ";", as it is also a cookie value.
     */
    public static String getUserAgent() {
        Context context = BaseApp.app;
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "meaningjokes/" + version + " (Android " + Build.VERSION.RELEASE + ", " + Build.MODEL + ")";
    }

    /**
     * The ANDROID_ID, or a random id kept for the life of the process when the system has none.
     */
    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(BaseApp.app.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
        }
        return deviceId;
    }
}
