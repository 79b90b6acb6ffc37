/*
 * Handles the option picked in a comment's report popup. When the option is the report text and
 * the joke has a user, it builds a ReportInfo and opens ReportFragment. The ReportInfo holds the
 * logged-in user, the commenter, the joke id and the comment id.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import android.text.TextUtils;

import com.dallevex.meaningjokes.module.home.popup.MorePopupWindow;
import com.dallevex.meaningjokes.module.home.popup.PopupOptions;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.report.ReportInfo;
import com.dallevex.meaningjokes.module.report.ReportFragment;

import module.dddz.web.CommentInfo;

class ReportReasonListener implements MorePopupWindow.ItemSelectListener {
    final DZDetailCommentListener outer;
    final CommentInfo comment;

    ReportReasonListener(DZDetailCommentListener outer, CommentInfo comment) {
        this.outer =outer;
        this.comment = comment;
    }

    @Override
    public void onItemSelected(String what) {
        // Nothing happens once the activity is gone or finishing.
        if (outer.fragment.isActivityGone()) {
            return;
        }

        if (TextUtils.equals(what, PopupOptions.reportText)) {
            // A joke without a user produces no report, although only the commenter's id goes into
            // ReportInfo.
            if (outer.fragment.getJoke().getUser() != null) {
                // The reported user id is the commenter's, and comment.getId() identifies the
                // reported comment.
                ReportInfo info = new ReportInfo(LoginHelper.getUserId(),
                        2,
                        comment.getUserId(),
                        outer.fragment.getJoke().getJokeId(),
                        comment.getId());
                outer.fragment.start(ReportFragment.newInstance(info));
            }
        }
    }
}
