/*
 * Runs on the UI thread after CacheSizeTask and writes the measured cache size into the settings
 * screen's clear item.
 */
package com.dallevex.meaningjokes.module.settings;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.utils.FileUtils;
import com.dallevex.meaningjokes.R;

class CacheSizeUiTask implements Runnable {
    final CacheSizeTask task;
    final long size;

    CacheSizeUiTask(CacheSizeTask task, long size) {
        this.task = task;
        this.size = size;
    }

    @Override
    public void run() {
        // The local variable shadows the field; this.size is the raw byte count and the local
        // holds the formatted text.
        String size = FileUtils.formatSize(this.size);
        // The formatted size fills the format argument of setting_clear_value.
        task.settingFragment.clearItem.setText(BaseApp.app.getString(R.string.setting_clear_value, size));
    }
}
