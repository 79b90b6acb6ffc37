/*
 * Click handler for a comment's avatar: it keeps the adapter and the comment it was built for, and
 * passes that comment to the adapter's listener when one is set.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import android.view.View;

import module.dddz.web.CommentInfo;

class AvatarClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentInfo comment;

    AvatarClickListener(CommentAdapter adapter, CommentInfo comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAvatarClick(comment);
        }
    }
}
