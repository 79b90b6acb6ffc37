package com.dallevex.meaningjokes.module.dzdetail;

import com.dallevex.keke.mediaplayer.PlayerCallback;
import com.dallevex.meaningjokes.util.PlayRecorder;

/**
 * Counts a play each time the player is shown, except the first show that comes from a pending
 * auto-play.
 */
class PlayerListener implements PlayerCallback {
    final DZDetailFragment fragment;

    PlayerListener(DZDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
        if (fragment.getJoke() != null && !fragment.autoPlayPending) {
            PlayRecorder.recordPlay(fragment.getJoke().getJokeId());
        }
        // The flag is read above before it is cleared, so only that one auto-play show goes
        // unrecorded.
        fragment.autoPlayPending = false;
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRelease() {

    }
}
