/*
 * Background job that deletes the caches, then posts ClearDoneTask to the UI thread to report
 * success.
 */
package com.dallevex.meaningjokes.module.settings;

class ClearCacheTask implements Runnable {
    final ClearConfirmListener clearListener;

    ClearCacheTask(ClearConfirmListener clearListener) {
        this.clearListener = clearListener;
    }

    @Override
    public void run() {
        clearListener.settingFragment.clearCache();
        // Posted only after clearCache returns, so the toast follows the deletion.
        clearListener.settingFragment._mActivity.runOnUiThread(new ClearDoneTask(this));
    }
}
