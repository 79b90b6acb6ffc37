/*
 * Handles a feed row's more button by passing the clicked view, the row position and the joke and
 * author ids to the adapter's FeedActionListener.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.view.View;

import module.dddz.web.FeedInfo;
import module.dddz.web.JokeInfo;
import module.dddz.web.JokeUserInfo;

class ItemClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final int position;
    final FeedInfo feed;

    ItemClickListener(FeedAdapter adapter, int position, FeedInfo feed) {
        this.adapter = adapter;
        this.position = position;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        if (position == -1 || adapter.listener == null) return;
        // The ids stay 0 when the joke or its user is missing, so the listener receives 0 for an
        // unknown id.
        long jokeID = 0;
        long userId = 0;
        JokeInfo jokeInfo = feed.getJoke();
        if (jokeInfo != null) {
            jokeID = jokeInfo.getJokeId();
            JokeUserInfo userInfo = jokeInfo.getUser();
            if (userInfo != null) {
                userId = userInfo.getUserId();
            }
        }
        adapter.listener.onItemClick(v, position, jokeID, userId);
    }
}
