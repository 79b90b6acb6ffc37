/*
 * Forwards clicks on a feed row's comment block to its root layout, which FeedAdapter binds to
 * open the joke detail.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.view.View;

class CommentBlockClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedMainHolder holder;

    CommentBlockClickListener(FeedAdapter adapter, FeedMainHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.rootLayout.performClick();
    }
}
