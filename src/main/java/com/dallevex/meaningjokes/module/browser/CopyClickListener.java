/*
 * Copy-button handler that puts the activity's starting URL on the clipboard and confirms with a
 * toast.
 */
package com.dallevex.meaningjokes.module.browser;

import android.view.View;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.utils.AppUtils;
import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.meaningjokes.R;

class CopyClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    CopyClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Copies the URL passed in the intent, not the page shown after any later navigation.
        AppUtils.copyToClipboard(activity.url);
        ToastUtils.show(BaseApp.app.getString(R.string.url_copy));
    }
}
