/*
 * Click handler that opens the user page of a comment's author, identified by the comment's user
 * id.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.app.Activity;
import android.view.View;

import com.dallevex.meaningjokes.util.JokeNavigator;

import module.dddz.web.CommentInfo;

class AvatarClickListener implements View.OnClickListener {
    final FeedMainHolder holder;
    final CommentInfo comment;

    AvatarClickListener(FeedMainHolder holder, CommentInfo comment) {
        this.holder = holder;
        this.comment = comment;
    }
    @Override
    public void onClick(View v) {
        // The cast requires the holder's bottom view to sit in an Activity context.
        JokeNavigator.openUserPage((Activity) holder.bottomView.getContext(), comment.getUserId());
    }
}
