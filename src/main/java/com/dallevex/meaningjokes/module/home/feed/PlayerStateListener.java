package com.dallevex.meaningjokes.module.home.feed;

import com.dallevex.keke.mediaplayer.PlayerCallback;
import com.dallevex.meaningjokes.util.PlayRecorder;

import module.dddz.web.FeedInfo;

/**
 * Only onShow acts: it records the joke id as played each time the player is shown, and skips a
 * null joke. The other callbacks do nothing.
 */
class PlayerStateListener implements PlayerCallback {
    final FeedAdapter adapter;
    final FeedInfo feed;

    PlayerStateListener(FeedAdapter adapter, FeedInfo feed) {
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public void onShow() {
        if (feed.getJoke() != null) {
            PlayRecorder.recordPlay(feed.getJoke().getJokeId());
        }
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
