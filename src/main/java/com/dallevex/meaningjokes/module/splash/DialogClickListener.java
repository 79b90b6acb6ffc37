/*
 * Handles the button on the permission dialog that SplashActivity.showPermissionDialog builds by
 * calling AppUtils.openAppSettings with the splash activity. On return, onResume checks the
 * permissions again and dismisses the dialog once they are held.
 */
package com.dallevex.meaningjokes.module.splash;

import android.app.Dialog;
import android.view.View;

import com.dallevex.keke.common.utils.AppUtils;
import com.dallevex.meaningjokes.ui.DialogUtils;

class DialogClickListener implements DialogUtils.OnButtonClickListener {

    final SplashActivity activity;

    DialogClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, Dialog dialog) {
        AppUtils.openAppSettings(activity);
    }
}
