/*
 * Runs on the UI thread after ClearCacheTask. It shows a success toast and resets the clear item's
 * label.
 */
package com.dallevex.meaningjokes.module.settings;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.meaningjokes.R;

class ClearDoneTask implements Runnable {
    final ClearCacheTask clearTask;

    ClearDoneTask(ClearCacheTask clearTask) {
        this.clearTask = clearTask;
    }

    @Override
    public void run() {
        ToastUtils.show("清除缓存成功");
        // Uses setting_clear with no size argument, dropping the size shown before the clear.
        clearTask.clearListener.settingFragment.clearItem.
                setText(BaseApp.app.getString(R.string.setting_clear));
    }
}
