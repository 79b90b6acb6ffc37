/*
 * Handles the upgrade dialog's download button. With no network it only shows a toast; otherwise
 * it shows a toast and starts the download through UpgradeDialog.downloadApk. In both cases a
 * dialog that is not forced is dismissed, while a forced one (getForce() == 1) stays on screen.
 */
package com.dallevex.meaningjokes.module.upgrade;

import android.app.Activity;
import android.view.View;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.utils.NetworkUtils;
import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.meaningjokes.R;

import module.dddz.web.UpgradeInfo;

final class UpgradeDownloadListener implements View.OnClickListener {

    final Activity activity;
    final UpgradeInfo upgradeInfo;

    UpgradeDownloadListener(Activity activity, UpgradeInfo upgradeinfo) {
        this.activity = activity;
        this.upgradeInfo = upgradeinfo;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtils.isNetworkAvailable(BaseApp.app)) {
            ToastUtils.showToast(R.string.no_network);
            if (upgradeInfo.getForce() != 1) {
                UpgradeDialog.dialog.dismiss();
            }
        } else {

            ToastUtils.showToast(R.string.upgrade_start_download);
            UpgradeDialog.downloadApk(activity, upgradeInfo.getDownloadUrl());
            if (upgradeInfo.getForce() != 1) {
                UpgradeDialog.dialog.dismiss();
            }
        }
    }
}
