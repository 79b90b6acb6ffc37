/*
 * Toggles the current user's digg on a feed row's first comment after a login check.
 * FeedAdapter.applyCommentDigg then changes the count and state in place and redraws the row.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.app.Activity;
import android.view.View;

import com.dallevex.meaningjokes.module.login.LoginHelper;

import module.dddz.web.CommentInfo;
import module.dddz.web.FeedInfo;

class CommentDiggClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedMainHolder holder;
    final FeedInfo feed;
    final int position;

    CommentDiggClickListener(FeedAdapter adapter, FeedMainHolder holder, FeedInfo feed, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.feed = feed;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Stops when needLogin returns true. The view's context is cast to Activity, so the list
        // must be hosted by an Activity.
        if (LoginHelper.needLogin((Activity) holder.refeedUp.getContext())) return;
        // Only the first comment is toggled, and a feed with no comments does nothing.
        if (feed.getComments() != null && feed.getComments().size() > 0) {
            CommentInfo comment = feed.getComments().get(0);
            if (comment.getDiggState() == DiggState.up.ordinal()) {
                adapter.applyCommentDigg(position, comment, "cancel_digg");
            } else {
                adapter.applyCommentDigg(position, comment, "add_digg");
            }
        }
    }
}
