/*
 * Stops video playback belonging to a feed row when that row leaves the window, so the shared
 * player is not left on a scrolled-away or recycled view.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallevex.keke.mediaplayer.CMediaPlayerView;
import com.dallevex.keke.mediaplayer.PlayerManager;
import com.dallevex.meaningjokes.R;

class FeedAttachStateListener implements RecyclerView.OnChildAttachStateChangeListener {
    final FeedFragment fragment;

    FeedAttachStateListener(FeedFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onChildViewAttachedToWindow(View view) {

    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        CMediaPlayerView cMediaPlayerView = view.findViewById(R.id.item_feed_player);
        // Detaches only when this row's player is the view PlayerManager currently holds, so rows
        // without a player leave other playback alone.
        if (cMediaPlayerView != null && cMediaPlayerView == PlayerManager.getInstance()
                .getView()) {
            PlayerManager.getInstance()
                    .detachView();
        }
    }


}
