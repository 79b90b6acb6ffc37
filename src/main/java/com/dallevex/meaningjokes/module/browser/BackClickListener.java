/*
 * Back-button click handler that hands off to the activity's back handling, which steps back
 * through web history before leaving.
 */
package com.dallevex.meaningjokes.module.browser;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    BackClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressedSupport();
    }
}
