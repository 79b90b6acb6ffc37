package com.dallevex.meaningjokes.module.test;

import android.view.View;

/**
 * Button 8 toggles playback; any playback state lives in the activity.
 */
class DebugButton8ClickListener implements View.OnClickListener {
    final DebugActivity activity;

    DebugButton8ClickListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onClick(View v) {
        activity.togglePlayback();
    }
}
