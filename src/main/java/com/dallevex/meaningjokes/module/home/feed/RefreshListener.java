package com.dallevex.meaningjokes.module.home.feed;

import android.support.annotation.NonNull;

/**
 * Pull-to-refresh sends the same request as the retry click: page 0, sourceType 1.
 */
class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final FeedFragment fragment;

    RefreshListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadFeeds(0, 1);
    }
}
