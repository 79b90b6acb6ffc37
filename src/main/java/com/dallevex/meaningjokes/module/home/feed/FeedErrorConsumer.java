/*
 * Error handler for the cache read in loadFromCache. Whatever the error, it ignores the throwable
 * and requests the same page from the network, so a failed cache read still loads feeds.
 */
package com.dallevex.meaningjokes.module.home.feed;

import io.reactivex.functions.Consumer;

/**
 * 缓存失败的消费者
 */
class FeedErrorConsumer implements Consumer {
  final FeedPresenter presenter;
  final int page;

  FeedErrorConsumer(FeedPresenter presenter, int page) {
    this.presenter = presenter;
    this.page = page;
  }

  @Override
  public void accept(Object throwable) throws Exception {
    handleError((Throwable) throwable);
  }

  public void handleError(Throwable throwable) throws Exception {
    presenter.loadFromNetwork(page);  //向网络发起请求
  }
}
