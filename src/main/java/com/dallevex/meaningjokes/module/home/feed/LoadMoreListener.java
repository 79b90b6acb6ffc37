package com.dallevex.meaningjokes.module.home.feed;

import android.support.annotation.NonNull;

/**
 * Requests page 1 only while hasMore is set. Otherwise no request is made, and the layout is
 * told directly.
 */
class LoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final FeedFragment fragment;

    LoadMoreListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (fragment.hasMore) {
            fragment.loadFeeds(1, 1);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
