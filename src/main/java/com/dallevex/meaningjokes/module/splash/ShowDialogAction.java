/*
 * AndPermission callback for a denied request. It ignores the denied list and has SplashActivity
 * show its permission dialog.
 */
package com.dallevex.meaningjokes.module.splash;

import com.yanzhenjie.permission.Action;

import java.util.List;

class ShowDialogAction implements Action {

    final SplashActivity activity;

    ShowDialogAction(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        activity.showPermissionDialog();
    }
}
