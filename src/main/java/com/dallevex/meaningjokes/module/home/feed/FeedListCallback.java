/*
 * Handles the feed-list network response for one page. It always ends the request state first. On
 * success it then sets or appends the items, or marks that nothing more is available. Only page 0
 * replaces the list and is written to cache, and a null body is shown as a load failure.
 */
package com.dallevex.meaningjokes.module.home.feed;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;

import java.util.List;

import module.dddz.web.FeedInfo;
import module.dddz.web.FeedListInfo;

//Feed列表网络请求的回调
class FeedListCallback extends BaseObserver<FeedListInfo> {
  final FeedPresenter presenter;
  final int page;

  FeedListCallback(FeedPresenter presenter, int page) {
    this.presenter = presenter;
    this.page = page;
  }

  @Override
  protected void onFailure(BaseException e) {
    presenter.view.onRequestFinished();
    presenter.view.showLoadFailure();
    presenter.view.showNoMoreData();
  }

  @Override
  protected void onSuccess(FeedListInfo dataBody) {
    presenter.view.onRequestFinished();
    presenter.view.showContentState();
    if (dataBody != null) {
      List<FeedInfo> list = dataBody.getData();
      if (list != null && list.size() > 0) {
        // Any non-empty page, even a short one, keeps hasMore true; only an empty page turns it
        // off.
        presenter.view.setHasMore(true);
        if (page == 0) {
          presenter.view.setFeeds(list);
          //第一页的数据写入缓存
          presenter.cacheFeeds(dataBody);
        } else {
          presenter.view.appendFeeds(list);
        }

      } else {
        presenter.view.setHasMore(false);
        // An empty first page calls showEmptyState; empty later pages call showNoMoreData.
        if (page == 0) {
          presenter.view.showEmptyState();
        } else {
          presenter.view.showNoMoreData();
        }
      }
    } else {
      presenter.view.showLoadFailure();
    }
  }

}
