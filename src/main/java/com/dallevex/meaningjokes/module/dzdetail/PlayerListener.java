package com.dallevex.meaningjokes.module.dzdetail;

import com.dallevex.keke.mediaplayer.PlayerCallback;
import com.dallevex.meaningjokes.util.PlayRecorder;

/**
 * Counts a play each time playback starts, except the first start that comes from a pending
 * auto-play.
 */
class PlayerListener implements PlayerCallback {
    final DZDetailFragment fragment;

    PlayerListener(DZDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaybackStart() {
        if (fragment.getJoke() != null && !fragment.autoPlayPending) {
            PlayRecorder.recordPlay(fragment.getJoke().getJokeId());
        }
        // The flag is read above before it is cleared, so only that one auto-play start goes
        // unrecorded.
        fragment.autoPlayPending = false;
    }

    @Override
    public void onPlaybackPause() {

    }

    @Override
    public void onPlaybackComplete() {

    }

    @Override
    public void onPlaybackError() {

    }
}
