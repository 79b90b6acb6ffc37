/*
 * Logs a formatted message as an error and, when AppConfig reports a debuggable build, throws a
 * RuntimeException carrying it; the thread variants do this only on, or only off, the main thread.
 */
package com.dallevex.keke.common.utils.storage;

import android.os.Looper;

import com.dallevex.keke.common.log.Logger;

public class DebugUtils {
	private static final String TAG = "DzUtils";
	
	public static void crashIfDebug(Throwable e, String format, Object... args) {
		String message = String.format(format, args);
		Logger.e(TAG, "crashIfDebug: %s", message);
        if (AppConfig.isDebuggable()) {
        	throw e == null ? new RuntimeException(message) : new RuntimeException(message, e);
        }
	}
	
	public static void logIfMainThread(String format, Object... args) {
		if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
			log(format, args);
		}
	}
	
	public static void log(String format, Object... args) {
		// This also throws in debuggable builds, since it goes through crashIfDebug with no cause.
		crashIfDebug(null, format, args);
	}
	
	public static void logIfBackgroundThread(String format, Object... args) {
		if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
			log(format, args);
		}
	}
}
