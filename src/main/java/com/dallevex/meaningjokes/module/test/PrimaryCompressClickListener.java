package com.dallevex.meaningjokes.module.test;

import android.view.View;

class PrimaryCompressClickListener implements View.OnClickListener {
    final TestCompressAct activity;

    PrimaryCompressClickListener(TestCompressAct testCompressAct) {
        this.activity = testCompressAct;
    }

    @Override
    public void onClick(View v) {
        // The compress button runs the primary compression; the secondary is on the send button.
        activity.compressVideoPrimary();
    }
}
