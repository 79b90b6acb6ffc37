package com.dallevex.meaningjokes.module.home.feed;

import com.dallevex.keke.mediaplayer.PlayerCallback;
import com.dallevex.meaningjokes.util.PlayRecorder;

import module.dddz.web.FeedInfo;

/**
 * Only onPlaybackStart acts: it records the joke id as played each time playback starts, and
 * skips a null joke. The other callbacks do nothing.
 */
class PlayerStateListener implements PlayerCallback {
    final FeedAdapter adapter;
    final FeedInfo feed;

    PlayerStateListener(FeedAdapter adapter, FeedInfo feed) {
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public void onPlaybackStart() {
        if (feed.getJoke() != null) {
            PlayRecorder.recordPlay(feed.getJoke().getJokeId());
        }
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
