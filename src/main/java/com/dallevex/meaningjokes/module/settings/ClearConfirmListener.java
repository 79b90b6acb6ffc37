/*
 * Positive-button handler of the clear cache dialog. It runs ClearCacheTask through ThreadUtils so
 * the file deletion stays off the UI thread.
 */
package com.dallevex.meaningjokes.module.settings;

import android.view.View;

import com.dallevex.keke.common.utils.ThreadUtils;

class ClearConfirmListener implements View.OnClickListener {
    final SettingFragment settingFragment;

    ClearConfirmListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onClick(View v) {
        ThreadUtils.execute(new ClearCacheTask(this));
    }
}
