/*
 * Close-button handler that finishes the activity at once, skipping the WebView history that the
 * back button walks.
 */
package com.dallevex.meaningjokes.module.browser;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    CloseClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
