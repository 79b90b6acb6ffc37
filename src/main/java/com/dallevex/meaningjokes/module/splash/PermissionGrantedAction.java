package com.dallevex.meaningjokes.module.splash;

import com.yanzhenjie.permission.a_2;

import java.util.List;

/**
 * First callback of the permission request in SplashActivity. It schedules the delayed main-page
 * navigation and ignores the list.
 */
class PermissionGrantedAction implements a_2 {

    final SplashActivity activity;

    PermissionGrantedAction(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(List<String> permissions) {
        activity.scheduleMainNavigation();
    }
}
