/*
 * Keeps the application's shared activity list in step with the lifecycle. Each created activity
 * is added to the static DzApplication.activityStack and removed again when it is destroyed, and
 * resumes and pauses are logged. DzApplication.exitApp later finishes whatever is still on that
 * stack.
 */
package com.dallevex.meaningjokes.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dallevex.keke.common.log.Logger;

class ActivityTracker implements Application.ActivityLifecycleCallbacks {

	final DzApplication application;
	private boolean firstActivity;

	ActivityTracker(DzApplication application) {
		this.application = application;
		this.firstActivity = true;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

		if (this.firstActivity) {
			this.firstActivity = false;
		}
		// Every creation adds an entry, including a re-creation. Only the matching remove in
		// onActivityDestroyed keeps finished activities off the list.
		DzApplication.activityStack.add(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
		Logger.d("DzApplication", "resumed: %s", activity.getLocalClassName());
	}

	@Override
	public void onActivityPaused(Activity activity) {
		Logger.d("DzApplication", "paused: %s", activity.getLocalClassName());
	}

	@Override
	public void onActivityStopped(Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		DzApplication.activityStack.remove(activity);
	}
}
