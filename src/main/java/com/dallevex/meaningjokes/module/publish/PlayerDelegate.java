package com.dallevex.meaningjokes.module.publish;

import com.dallevex.keke.mediaplayer.model.PlayerCallback;

/**
 * Player callbacks are accepted but ignored; playback events change nothing on this screen.
 */
class PlayerDelegate implements PlayerCallback {
    final PublishFragment fragment;

    PlayerDelegate(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError() {

    }
}
