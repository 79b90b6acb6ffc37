package com.dallevex.meaningjokes.module.publish;

import com.dallevex.keke.mediaplayer.model.MediaPlayerDelegate;

/**
 * Share taps are accepted but ignored; the share buttons do nothing on this screen.
 */
class PlayerDelegate implements MediaPlayerDelegate {
    final PublishFragment fragment;

    PlayerDelegate(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShareWechat() {

    }

    @Override
    public void onShareQQ() {

    }

    @Override
    public void onShareWeibo() {

    }
}
