/*
 * Handles taps on a feed row's player. A playing video is detached from the shared PlayerManager
 * and the joke detail opens, while a stopped one starts playing in place.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.app.Activity;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.mediaplayer.PlayerManager;
import com.dallevex.keke.mediaplayer.Readiness;
import com.dallevex.meaningjokes.util.JokeNavigator;

import module.dddz.report.event.StatTracker;
import module.dddz.web.FeedInfo;

class VideoClickListener implements Readiness {
    final FeedAdapter adapter;
    final FeedMainHolder holder;
    final FeedInfo feed;

    VideoClickListener(FeedAdapter adapter, FeedMainHolder holder, FeedInfo feed) {
        this.adapter = adapter;
        this.holder = holder;
        this.feed = feed;
    }

    @Override
    public boolean onPlayerViewClick() {
        if (holder.playerView.isPlaying()) {
            PlayerManager.getInstance().detachView();
            JokeNavigator.openJokeDetail((Activity) holder.bottomView.getContext(), feed.getJoke());
            if (adapter.sourceType == 0) {
                StatTracker.getInstance(BaseApp.app).onEvent("homepage_videopage");
            }
        } else {
            holder.playerView.startPlayback();
        }
        // Both branches return true to the player view, and the stat event fires only for source 0
        // when the detail opens.
        return true;
    }
}
