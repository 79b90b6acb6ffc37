/*
 * Success handler for the cache read. A non-empty cached list is shown at once and replaces the
 * feeds, then the page is requested from the network either way. An empty or null data list shows
 * nothing but still goes to the network.
 */
package com.dallevex.meaningjokes.module.home.feed;

import java.util.List;

import io.reactivex.functions.Consumer;
import module.dddz.web.FeedInfo;
import module.dddz.web.FeedListInfo;

//读取缓存成功：先展示缓存的列表，再请求网络
class FeedSuccessConsumer implements Consumer {
  final FeedPresenter presenter;
  final int page;

  FeedSuccessConsumer(FeedPresenter presenter, int page) {
    this.presenter = presenter;
    this.page = page;
  }

  @Override
  public void accept(Object dataBody) throws Exception {
    handleFeeds((FeedListInfo) dataBody);
  }

  public void handleFeeds(FeedListInfo dataBody) throws Exception {
    List<FeedInfo> list = dataBody.getData();
    if (list != null && list.size() > 0) {
      presenter.view.showContentState();
      presenter.view.setFeeds(list);
    }
    presenter.loadFromNetwork(page);
  }
}
