/*
 * Click listener for the no-network test button. Each click calls TestLoadingAct.loadNoNetwork,
 * which starts a new subscription every time.
 */
package com.dallevex.meaningjokes.module.test;

import android.view.View;

class NoNetworkClickListener implements View.OnClickListener {

    final TestLoadingAct activity;

    NoNetworkClickListener(TestLoadingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadNoNetwork();
    }
}
