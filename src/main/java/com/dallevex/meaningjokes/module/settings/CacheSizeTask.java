/*
 * Background job started from SettingFragment.onResume that measures the cache size and passes it
 * to CacheSizeUiTask on the UI thread.
 */
package com.dallevex.meaningjokes.module.settings;

class CacheSizeTask implements Runnable {
    final SettingFragment settingFragment;

    CacheSizeTask(SettingFragment settingFragment){
        this.settingFragment =  settingFragment;
    }

    @Override
    public void run() {
        long cacheSize = settingFragment.calculateCacheSize();
        // A zero size posts nothing, so the clear item keeps its current text.
        if (cacheSize != 0L) {
            settingFragment._mActivity.runOnUiThread(new CacheSizeUiTask(this, cacheSize));
        }
    }
}
