package com.dallevex.meaningjokes.module.test;

import android.view.View;

class CompressButton4ClickListener implements View.OnClickListener {
    final TestCompressAct activity;

    CompressButton4ClickListener(TestCompressAct testCompressAct) {
        this.activity = testCompressAct;
    }

    @Override
    public void onClick(View v) {
        // Button 4 runs the primary compression; the secondary is on button 2.
        activity.compressVideoPrimary();
    }
}
