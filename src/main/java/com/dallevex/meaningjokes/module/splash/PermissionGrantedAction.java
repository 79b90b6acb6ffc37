/*
 * AndPermission callback for a granted request. Whatever permission list arrives, it asks
 * SplashActivity to schedule the delayed navigation to the main page.
 */
package com.dallevex.meaningjokes.module.splash;

import com.yanzhenjie.permission.Action;

import java.util.List;

class PermissionGrantedAction implements Action {

    final SplashActivity activity;

    PermissionGrantedAction(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        activity.scheduleMainNavigation();
    }
}
