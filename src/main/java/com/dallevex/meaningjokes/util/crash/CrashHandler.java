/*
 * Installs a process-wide uncaught-exception handler. For a non-null throwable it logs the names
 * of the running app processes and the throwable itself. It then flushes the log and passes the
 * crash on to whichever default handler was set before installation.
 */
package com.dallevex.meaningjokes.util.crash;

import android.app.ActivityManager;
import android.content.Context;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.log.LogFlusher;
import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.utils.CollectionUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

/**
 * Handle uncaught thrown Exception/Crash.
 */

public class CrashHandler {


    public static void installHandler() {
        // The handler's constructor reads the current default before this call replaces it, so the
        // earlier handler stays reachable in the chain.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler());
    }


    private static class UncaughtHandler implements Thread.UncaughtExceptionHandler {

        private final String tag = "MyUEH";
        private Thread.UncaughtExceptionHandler defaultHandler;

        public UncaughtHandler() {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            if (e != null) {
                logRunningProcesses();
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                Logger.error(e);
            }

            // Runs even when e is null, and before delegation, so buffered log lines are flushed
            // before the previous handler takes over.
            LogFlusher.flush();

            defaultHandler.uncaughtException(t, e);
        }

        private void logRunningProcesses() {
            // BaseApp.app must already be set when a crash arrives, since the system service is
            // looked up through it.
            ActivityManager am = (ActivityManager) BaseApp.app.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                if (CollectionUtils.isEmpty(processes)) return;
                for (ActivityManager.RunningAppProcessInfo p : processes) {
                    Logger.info(tag, p.processName);
                }
            }
        }
    }
}
