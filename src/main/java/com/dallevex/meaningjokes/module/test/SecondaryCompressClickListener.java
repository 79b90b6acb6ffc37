package com.dallevex.meaningjokes.module.test;

import android.view.View;

class SecondaryCompressClickListener implements View.OnClickListener {
    final TestCompressAct activity;

    SecondaryCompressClickListener(TestCompressAct testCompressAct) {
        this.activity = testCompressAct;
    }

    @Override
    public void onClick(View v) {
        // The send button runs the secondary compression; the primary is on the compress button.
        activity.compressVideoSecondary();
    }
}
