package com.dallevex.meaningjokes.module.home.feed;

import android.view.View;

import com.dallevex.meaningjokes.event.Events;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a FeedRefreshEvent on the default bus. The adapter's data is not changed here.
 */
class RefreshClickListener implements View.OnClickListener {
    final FeedAdapter adapter;

    RefreshClickListener(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new Events.FeedRefreshEvent());
    }
}
