/*
 * Retry handler for the empty and error views: it shows the loading view and requests page 0
 * again.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.view.View;

class FeedClickListener implements View.OnClickListener {
    final FeedFragment fragment;
    FeedClickListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoadingState();
        fragment.loadFeeds(0, 1);
    }
}
