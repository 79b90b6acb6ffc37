/*
 * Retry listener that TestLoadingAct registers on its PageStateController. A retry always runs
 * loadSuccess again, whichever load failed.
 */
package com.dallevex.meaningjokes.module.test;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final TestLoadingAct activity;

    RetryClickListener(TestLoadingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadSuccess();
    }
}
