/*
 * Connects CommentAdapter row events to DZDetailFragment and its DzDetailPresenter. It covers
 * comment digg and cancel requests, reload on retry or on the error row, the report popup and
 * opening a commenter's page. The digg, cancel and more actions first check that the fragment's
 * activity is still present. The result of diggComment and cancelDiggComment decides whether
 * DiggClickListener changes the comment locally.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import android.view.View;

import com.dallevex.meaningjokes.module.home.popup.MorePopupWindow;
import com.dallevex.meaningjokes.module.home.popup.PopupOptions;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.util.JokeNavigator;

import module.dddz.web.CommentInfo;

class DZDetailCommentListener implements CommentAdapter.CommentListener {
    final DZDetailFragment fragment;

    DZDetailCommentListener(DZDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean diggComment(long commentId) {
        // The request is sent only when the activity is alive and checkLoginAndPrompt returns
        // false. True is returned only in that case, and DiggClickListener updates the comment
        // only on true.
        if (!fragment.isActivityGone() && !LoginHelper.checkLoginAndPrompt(fragment.getActivity())) {
            ((DzDetailPresenter) fragment.getPresenter()).diggComment(commentId);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Sends cancelDiggComment, with the same true/false rule as diggComment.
     */
    @Override
    public boolean cancelDiggComment(long commentId) {
        if (!fragment.isActivityGone() && !LoginHelper.checkLoginAndPrompt(fragment.getActivity())) {
            ((DzDetailPresenter) fragment.getPresenter()).cancelDiggComment(commentId);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onRetry() {
        // The loading row is shown and the input hidden before the reload, so the list shows
        // progress instead of the old rows while the joke is fetched again.
        fragment.commentAdapter.showLoadingState();
        fragment.hideInput();
        ((DzDetailPresenter) fragment.getPresenter()).reloadJoke();
    }

    @Override
    public void onNoCommentClick() {

    }

    @Override
    public void onErrorClick() {
        fragment.commentAdapter.showLoadingState();
        fragment.hideInput();
        ((DzDetailPresenter) fragment.getPresenter()).reloadJoke();
    }

    @Override
    public void onMoreClick(View v, CommentInfo comment) {
        if (!fragment.isActivityGone()) {
            // The popup lists the report options; a chosen option goes to ReportReasonListener
            // together with the comment whose more button was tapped.
            MorePopupWindow window
                    = new MorePopupWindow(fragment.getActivity(),
                    PopupOptions.reportOptions(),
                    new ReportReasonListener(this, comment));
            window.show(v);
        }
    }

    @Override
    public void onAvatarClick(CommentInfo comment) {
        if (fragment.getActivity() != null) {
            JokeNavigator.openUserPage(fragment.getActivity(), comment.getUserId());
        }
    }
}
