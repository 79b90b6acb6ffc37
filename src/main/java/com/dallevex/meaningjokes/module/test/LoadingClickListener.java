/*
 * Click handler that calls loadSuccess on the held TestLoadingAct each time the view is clicked.
 */
package com.dallevex.meaningjokes.module.test;

import android.view.View;

class LoadingClickListener implements View.OnClickListener {
    final TestLoadingAct activity;

    LoadingClickListener(TestLoadingAct testLoadingAct) {
        this.activity = testLoadingAct;
    }

    @Override
    public void onClick(View v) {
        activity.loadSuccess();
    }
}
