/*
 * Click listener for the load button. Each click calls TestLoadingAct.loadSuccess, which
 * subscribes a fresh success sequence.
 */
package com.dallevex.meaningjokes.module.test;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final TestLoadingAct activity;

    ReloadClickListener(TestLoadingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadSuccess();
    }
}
