/*
 * Names the process the caller runs in, and tells whether that process is the one named after the
 * package.
 */
package com.dallevex.keke.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Process queries.
 */
public class ProcessUtils {

    /**
     * True when the calling process is the app's main process (its name is the package name).
     */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }

    /**
     * Matches this process's pid against the running app processes. When the service or the list
     * is unavailable, or no entry matches, it falls back to the process name in the application
     * info, which isMainProcess then compares instead.
     */
    public static String getProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return context.getApplicationInfo().processName;
    }
}
