package com.dallevex.meaningjokes.module.test;

import android.view.View;

class CompressButton2ClickListener implements View.OnClickListener {
    final TestCompressAct activity;

    CompressButton2ClickListener(TestCompressAct testCompressAct) {
        this.activity = testCompressAct;
    }

    @Override
    public void onClick(View v) {
        // Button 2 runs the secondary compression; the primary is on button 4.
        activity.compressVideoSecondary();
    }
}
