/*
 * Rx source that loadFromCache subscribes to on the io scheduler. It emits the list stored by
 * CacheFeedTask, and any exception it throws ends in FeedErrorConsumer.
 */
package com.dallevex.meaningjokes.module.home.feed;

import com.dallevex.keke.common.cache.CacheStore;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import module.dddz.web.FeedListInfo;

/**
 * 从缓存读取Feed列表
 */
class FeedCacheSource implements ObservableOnSubscribe<FeedListInfo> {
  final FeedPresenter presenter;

  FeedCacheSource(FeedPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void subscribe(ObservableEmitter<FeedListInfo> e) throws Exception {
    // If the stored value is null, RxJava 2 signals an error instead of emitting, so that case
    // also reaches FeedErrorConsumer.
    e.onNext((FeedListInfo) CacheStore.of("feedCache").getObject("feedCache"));
  }
}
