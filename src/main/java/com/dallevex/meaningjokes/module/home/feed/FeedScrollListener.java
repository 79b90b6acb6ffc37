/*
 * Passes RecyclerView scroll events to the fragment's autoplay calculator and records the latest
 * scroll state on the fragment.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.support.v7.widget.RecyclerView;

class FeedScrollListener extends RecyclerView.OnScrollListener {
    final FeedFragment fragment;

    FeedScrollListener(FeedFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        fragment.scrollState = newState;
        // A play check runs only once scrolling stops and the list has items.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.adapter.getItemCount() > 0) {
            fragment.autoPlayHelper.onPlayCheck();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // onScrolled carries no state, so the last recorded one is passed.
        fragment.autoPlayHelper.onScrollStateChanged(fragment.scrollState);
    }
}
