/*
 * Forwards a tap on the no-comment row to CommentListener.onNoCommentClick. Taps are ignored while
 * the adapter has no listener.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import android.view.View;

class NoCommentClickListener implements View.OnClickListener {
    final NoCommentItemDelegate delegate;

    NoCommentClickListener(NoCommentItemDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if (delegate.adapter.listener != null) {
            delegate.adapter.listener.onNoCommentClick();
        }
    }
}
