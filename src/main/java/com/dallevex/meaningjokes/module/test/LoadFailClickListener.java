package com.dallevex.meaningjokes.module.test;

import android.view.View;

/**
 * Bound to the load-fail button; it starts loadFail.
 */
class LoadFailClickListener implements View.OnClickListener {

    final TestLoadingAct activity;

    LoadFailClickListener(TestLoadingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadFail();
    }
}
