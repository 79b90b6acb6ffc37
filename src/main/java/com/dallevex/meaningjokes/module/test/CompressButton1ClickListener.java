package com.dallevex.meaningjokes.module.test;

import android.view.View;

/**
 * Starts video picking; the chosen video is handled by the activity.
 */
class CompressButton1ClickListener implements View.OnClickListener {
    final TestCompressAct activity;

    CompressButton1ClickListener(TestCompressAct testCompressAct) {
        this.activity = testCompressAct;
    }

    @Override
    public void onClick(View v) {
        activity.pickVideo();
    }
}
