/*
 * Applies one page of a user's joke list to the view and updates the presenter's paging fields.
 * Request type 0 replaces the rows, refreshes the header count and may show the empty state; any
 * other type appends. The page and hasMore values written here are what the scroll listener checks
 * before its next request. A failure shows the failure state, resets the footer and displays the
 * message.
 */
package com.dallevex.meaningjokes.module.user.jokelist;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;

import java.util.List;

import module.dddz.web.FeedInfo;
import module.dddz.web.response.UserJoke;

class JokeListCallback extends BaseObserver<UserJoke> {
  final UserJokeListPresenter owner;
  final int requestType;

  JokeListCallback(UserJokeListPresenter owner, int requestType) {
    super(); this.owner = owner; this.requestType = requestType;
  }

  @Override protected void onFailure(BaseException e) {
    owner.view.showLoadFailure();
    owner.view.showNormalFooter();
    owner.view.showError(e.getMessage());
  }

  @Override protected void onSuccess(UserJoke response) {
    owner.view.showContentState();

    if (response.getPageSize() < 20) {
      owner.view.showTheEndFooter();
    } else {
      owner.view.showNormalFooter();
    }

    if (requestType == 0) {
      owner.updateCounts(response);
    }

    owner.page ++;

    List<FeedInfo> list = response.getList();
    if (list != null && list.size() > 0) {
      // Twenty or more rows means another page may exist. For example, 12 rows set hasMore to
      // false, so the scroll listener shows the end footer instead of requesting more.
      if (list.size() >= 20) {
        owner.hasMore = true;
      } else {
        owner.hasMore = false;
      }
      if (requestType == 0) {
        owner.view.replaceJokes(list);
      } else {
        owner.view.appendJokes(list);
      }
    } else {
      owner.hasMore = false;
      if (requestType == 0) {
        owner.view.showEmptyState();
      }
    }
  }
}
