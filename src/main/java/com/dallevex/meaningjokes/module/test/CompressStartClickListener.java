package com.dallevex.meaningjokes.module.test;

import android.view.View;

class CompressStartClickListener implements View.OnClickListener {
    final TestCompressAct activity;

    CompressStartClickListener(TestCompressAct testCompressAct) {
        this.activity = testCompressAct;
    }

    @Override
    public void onClick(View v) {
        // The command is read verbatim before anything is cleared, and run split on spaces into
        // its arguments; empty text is still passed on.
        String command = activity.commandInput.getText().toString();
        activity.contentLayout.removeAllViews();
        activity.appendLog(command);
        activity.startCompress(command.split(" "));
    }
}
