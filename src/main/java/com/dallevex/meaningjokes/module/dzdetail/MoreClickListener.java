/*
 * Click handler for a comment's more button: it passes the clicked view and its bound comment to
 * the adapter's listener, and does nothing while no listener is set.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import android.view.View;

import module.dddz.web.CommentInfo;

class MoreClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentInfo comment;

    MoreClickListener(CommentAdapter adapter, CommentInfo comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onMoreClick(v, comment);
        }
    }
}
