package com.dallevex.meaningjokes.module.splash;

import com.yanzhenjie.permission.a_2;

import java.util.List;

/**
 * Second callback of the permission request in SplashActivity. It shows the permission dialog
 * whatever the list holds.
 */
class ShowDialogAction implements a_2 {

    final SplashActivity activity;

    ShowDialogAction(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(List<String> permissions) {
        activity.showPermissionDialog();
    }
}
