/*
 * View contract driven by FeedPresenter and its callbacks: ending a request, replacing or
 * appending feed lists, the has-more flag and the no-more-data state.
 */
package com.dallevex.meaningjokes.module.home.feed;

import com.dallevex.keke.common.app.base.ViewStateListener;

import java.util.List;

import module.dddz.web.FeedInfo;

/**
 * 主界面
 */
public interface FeedView extends ViewStateListener {
  void onRequestFinished();

  void setFeeds(List<FeedInfo> feedList);

  void setHasMore(boolean canLoadMore);

  void appendFeeds(List<FeedInfo> feedList);

  void showNoMoreData();
}
