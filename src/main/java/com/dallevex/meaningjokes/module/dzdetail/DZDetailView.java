/*
 * Covers data delivery (feed, comment list, a newly added comment), the list footer and page
 * states (loading, end, no network, error, empty), and the results of sending a comment.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import java.util.List;

import module.dddz.web.CommentInfo;
import module.dddz.web.FeedInfo;

/**
 * What DzDetailPresenter and its callbacks drive on the detail page.
 */
public interface DZDetailView {

    void onFeedLoaded(FeedInfo feedInfo);

    void onCommentsLoaded(List<CommentInfo> comments);

    void onCommentAdded(CommentInfo comment);

    void showToast(String message);

    void showLoadingFooter();

    void showTheEnd();

    void showNoNetworkState();

    void showErrorState();

    void showEmptyState();

    void checkEmptyOnError();

    void hideSendingProgress();
}
