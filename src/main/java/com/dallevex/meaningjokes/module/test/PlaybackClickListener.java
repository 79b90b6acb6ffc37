package com.dallevex.meaningjokes.module.test;

import android.view.View;

/**
 * Toggles playback; any playback state lives in the activity.
 */
class PlaybackClickListener implements View.OnClickListener {
    final DebugActivity activity;

    PlaybackClickListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onClick(View v) {
        activity.togglePlayback();
    }
}
