/*
 * Runs the application's startup setup. In the main process, initSdks starts the login modules,
 * reporting, block and leak monitoring, the crash handler and SdkHelper, in that order.
 * initAnalytics runs in every process that creates the application, so each of them sets up
 * StatTracker.
 */
package com.dallevex.meaningjokes.application;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.utils.ProcessUtils;
import com.dallevex.keke.common.utils.storage.AppConfig;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.manager.ModuleManager;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.login.LoginPerformer;
import com.dallevex.meaningjokes.util.SdkHelper;
import com.dallevex.meaningjokes.util.cache.CacheSwitch;
import com.dallevex.meaningjokes.util.cache.blockcanary.BlockCanaryInstaller;
import com.dallevex.meaningjokes.util.cache.leak.LeakMonitor;
import com.dallevex.meaningjokes.util.crash.CrashHandler;
import module.dddz.report.ReportAgent;
import module.dddz.report.event.StatTracker;

public class AppInitializer {

	public static void initialize(Application application) {
		if (ProcessUtils.isMainProcess(application)) {
			initSdks(application);
		}
		// This call sits outside the main-process check, so analytics is configured in secondary
		// processes too.
		initAnalytics(application);
	}

	private static void initSdks(Application application) {
		// Login modules start before ReportAgent.init, which reads LoginHelper.getHyid() at the
		// moment it is called.
		initLoginModules();

		ReportAgent.init(application,
				LoginHelper.getHyid(),
				BaseApp.app.getString(R.string.channelname),
				AppConfig.isSnapshotBuild);

		initPlugins(application);
		initDebugTools(application);
		// The crash handler is installed only after reporting, plugins and debug tools, so a crash
		// thrown by those earlier steps happens before it is in place.
		CrashHandler.installHandler();

		SdkHelper.init(application);
	}

	private static void initAnalytics(Application application) {
		// The channel name and app key come from string resources through BaseApp.app. That works
		// because DzApplication.onCreate calls super.onCreate before initialize.
		StatTracker.getInstance(application).init(BaseApp.app.getString(R.string.channelname),
				BaseApp.app.getString(R.string.mta_appkey));
		StatTracker.getInstance(application).setDebugEnabled(AppConfig.isDebuggable());
	}

	private static void initDebugTools(Application application) {
		if (CacheSwitch.isLeakEnabled()) {
			LeakMonitor.install(application);
		}
	}

	private static void initPlugins(@NonNull Context context) {
		// Block monitoring needs both the main process and CacheSwitch.isBlockEnabled(). If either
		// is false, nothing is installed.
		if (ProcessUtils.isMainProcess(context) && CacheSwitch.isBlockEnabled()) {
			BlockCanaryInstaller.install(context);
		}
	}

	private static void initPlaceholder() {

	}

	private static void initLoginModules() {
		LoginPerformer.getInstance().initSdk();
		ModuleManager.getInstance().init();
		LoginHelper.autoLogin();
		LoginHelper.initShareSdk();
	}
}
