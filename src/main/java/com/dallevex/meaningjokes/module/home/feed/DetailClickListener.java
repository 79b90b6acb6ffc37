/*
 * Opens the joke detail screen for the feed row's joke. It runs on root-layout clicks and also
 * through the comment block.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.app.Activity;
import android.view.View;

import com.dallevex.meaningjokes.util.JokeNavigator;

import module.dddz.web.FeedInfo;

class DetailClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedMainHolder holder;
    final FeedInfo feed;

    DetailClickListener(FeedAdapter adapter, FeedMainHolder holder, FeedInfo feed) {
        this.adapter = adapter;
        this.holder = holder;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        // The bottom view's context is cast to Activity, so the list must be hosted by one.
        JokeNavigator.openJokeDetail((Activity) holder.bottomView.getContext(), feed.getJoke());
    }
}
