/*
 * Runnable that FeedPresenter.cacheFeeds hands to ThreadUtils. It clears the feed cache store,
 * then saves the given first-page list under the same key that FeedCacheSource reads.
 */
package com.dallevex.meaningjokes.module.home.feed;

import com.dallevex.keke.common.cache.CacheStore;

import module.dddz.web.FeedListInfo;

/**
 * 缓存Feed列表的任务
 */
class CacheFeedTask implements Runnable {
  final FeedPresenter presenter;
  final FeedListInfo feedList;

  CacheFeedTask(FeedPresenter presenter, FeedListInfo feedList) {
    this.presenter = presenter;
    this.feedList = feedList;
  }

  @Override
  public void run() {
    CacheStore.of("feedCache").clear();
    CacheStore.of("feedCache").put("feedCache", feedList);
  }
}
