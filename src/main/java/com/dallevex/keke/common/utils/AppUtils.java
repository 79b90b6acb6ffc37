/*
 * Static helpers tied to the running app: the debuggable manifest flag, the system app-details
 * screen, the clipboard, the installed version and log verbosity. The clipboard and version
 * helpers use the global BaseApp.app context, so that field must be set first; the others take a
 * context or read AppConfig.
 */
package com.dallevex.keke.common.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.utils.storage.AppConfig;

/**
 * App-level helpers.
 */
public class AppUtils {

    /**
     * The build's debuggable flag from the manifest.
     */
    public static boolean isDebuggable(Context context) {
        // Tests the FLAG_DEBUGGABLE bit in the installed app's flags.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Opens the system settings page of this app.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI tells the settings screen which app's details to open.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static void copyToClipboard(CharSequence text) {
        ClipboardManager cm = (ClipboardManager) BaseApp.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, the copy is skipped without any error.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    /**
     * versionName of the installed app, "" when unknown.
     */
    public static String getVersionName() {
        try {
            String name = BaseApp.app.getPackageManager()
                    .getPackageInfo(BaseApp.app.getPackageName(), 0).versionName;
            // A missing versionName and a failed package lookup both give "".
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Applies the current AppConfig debuggable flag to the log level (verbose when debuggable).
     */
    public static void applyDebugMode() {
        // AppConfig is read at call time, so call this again after that flag changes.
        Logger.logLevel = AppConfig.isDebuggable() ? Log.VERBOSE : Log.INFO;
    }
}
