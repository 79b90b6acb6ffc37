package com.dallevex.meaningjokes.module.publish;

import com.dallevex.keke.mediaplayer.PlayerCallback;

/**
 * Player state notifications of the preview: completion or an error of the player is passed to
 * PublishFragment.onPlayerStop; starting or pausing changes nothing on this screen.
 */
class PlayerStateAdapter implements PlayerCallback {
    final PublishFragment fragment;

    PlayerStateAdapter(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaybackStart() {
    }

    @Override
    public void onPlaybackPause() {
    }

    @Override
    public void onPlaybackComplete() {
        fragment.onPlayerStop();
    }

    @Override
    public void onPlaybackError() {
        fragment.onPlayerStop();
    }
}
