/*
 * Click handler that starts video selection by calling pickVideo on the held TestCompressAct on
 * every click.
 */
package com.dallevex.meaningjokes.module.test;

import android.view.View;

class PickVideoClickListener implements View.OnClickListener {
    final TestCompressAct activity;

    PickVideoClickListener(TestCompressAct testCompressAct) {
        this.activity = testCompressAct;
    }

    @Override
    public void onClick(View v) {
        activity.pickVideo();
    }
}
