/*
 * Sets up the application. It installs MultiDex, then runs AppConfig and AppInitializer, and in
 * the main process it registers ActivityTracker so that the static activityStack follows the live
 * activities. exitApp finishes every tracked activity and then ends the process. startTime is
 * captured when the class loads, so the attachBaseContext logs show elapsed milliseconds since
 * then.
 */
package com.dallevex.meaningjokes.application;

import android.content.Context;
import android.os.SystemClock;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.utils.ProcessUtils;
import com.dallevex.keke.common.utils.storage.AppConfig;
import com.dallevex.meaningjokes.util.ActivityStack;

public class DzApplication extends BaseApp {

	private static final String TAG = "DzApplication";

	private static long startTime = SystemClock.elapsedRealtime();

	public static ActivityStack activityStack = new ActivityStack();

	@Override
	protected void attachBaseContext(Context base) {
		Log.i(TAG, "attachBaseContext --playing-- " + (SystemClock.elapsedRealtime() - startTime));
		super.attachBaseContext(base);
		// MultiDex.install needs the base context attached, so it must follow
		// super.attachBaseContext.
		MultiDex.install(this);
		Log.i(TAG, "attachBaseContext -- end -- " + (SystemClock.elapsedRealtime() - startTime));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.init(this);
		AppInitializer.initialize(this);
		if (ProcessUtils.isMainProcess(this)) {
			Logger.d(TAG, "DzApplication start");
			registerLifecycle();
		}
	}

	private void registerLifecycle() {

		registerActivityLifecycleCallbacks(new ActivityTracker(this));
	}

	public static void exitApp() {
		Logger.d("LeaveApp", "MainActivity LeaveApp");

		try {
			activityStack.finishAll();
		} catch (Exception e) {
			// the process exits anyway
		}

		System.exit(0);
	}
}
