/*
 * Handles a tap on a comment's like icon. It moves the comment between state 0 and state 2 through
 * the adapter's listener, then redraws the icon's number and image from the comment.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import android.view.View;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.ui.widget.IconTextView;

import module.dddz.report.event.StatTracker;
import module.dddz.web.CommentInfo;

class DiggClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentInfo comment;
    final long commentId;
    final IconTextView iconView;

    DiggClickListener(CommentAdapter adapter, CommentInfo comment, long commentId, IconTextView iconView) {
        this.adapter = adapter;
        this.comment = comment;
        this.commentId = commentId;
        this.iconView = iconView;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // State 1 matches neither branch, so a tap then sends nothing and only redraws the
            // number.
            if (comment.getDiggState() == 0) {
                boolean result = adapter.listener.diggComment(commentId);
                // The comment changes locally only when the listener returned true, meaning the
                // request was actually sent.
                if (result) {
                    comment.setDiggState(2); // 赞
                    comment.addOneDigg();
                    StatTracker.getInstance(BaseApp.app).onEvent("videopage_commentlike");
                }
            } else if (comment.getDiggState() == 2) {
                boolean result = adapter.listener.cancelDiggComment(commentId);
                if (result) {
                    comment.setDiggState(0); // 取消赞
                    comment.delOneDigg();
                }
            }

            // Redrawn even when the listener refused, so the icon always shows the comment's
            // current count and state.
            iconView.setIconNum(comment.getDiggCount());
            if (comment.getDiggState() == 0) {
                iconView.setIconImg(R.drawable.ic_up_normal);
                iconView.requestLayout();
            } else if (comment.getDiggState() == 2) {
                iconView.setIconImg(R.drawable.ic_up_press);
                iconView.requestLayout();
            }
        }
    }
}
