/*
 * Click handler that calls showFfmpegVersion on the held TestCompressAct on every click.
 */
package com.dallevex.meaningjokes.module.test;

import android.view.View;

class FfmpegVersionClickListener implements View.OnClickListener {
    final TestCompressAct activity;

    FfmpegVersionClickListener(TestCompressAct testCompressAct) {
        this.activity = testCompressAct;
    }

    @Override
    public void onClick(View v) {
        activity.showFfmpegVersion();
    }
}
