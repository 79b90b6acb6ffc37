package com.dallevex.meaningjokes.module.publish;

import com.dallevex.keke.mediaplayer.PlayerCallback;

/**
 * Player state notifications of the preview: a stop or release of the player is passed to
 * PublishFragment.onPlayerStop; being shown or hidden changes nothing on this screen.
 */
class PlayerStateAdapter implements PlayerCallback {
    final PublishFragment fragment;

    PlayerStateAdapter(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onStop() {
        fragment.onPlayerStop();
    }

    @Override
    public void onRelease() {
        fragment.onPlayerStop();
    }
}
