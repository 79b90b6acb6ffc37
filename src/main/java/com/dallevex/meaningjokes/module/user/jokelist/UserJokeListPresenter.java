/*
 * Presenter for the user joke list. It sends each list and joke request through ApiRequests,
 * passes each subscription to addDisposable, and hands results to an observer object made for that
 * request. Paging state lives in page and hasMore: JokeListCallback advances them, the fragment
 * resets them, and the scroll listener reads them. listType and userId choose which list of which
 * user is fetched.
 */
package com.dallevex.meaningjokes.module.user.jokelist;

import android.support.annotation.Nullable;
import android.util.Log;

import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.meaningjokes.biz.net.ApiRequests;

import module.dddz.web.response.UserJoke;

public class UserJokeListPresenter extends DisposableHolder<UserJokeListView> {
  private static final String TAG = "UserJokeListPresenter";
  /**
   * Pages start at 1; resetPaging restores both fields before a first-page load.
   */
  boolean hasMore = true;
  int page = 1;

  public UserJokeListPresenter(UserJokeListView view) {
    super(view);
  }

  /**
   * Stays the publish list until setListType is called.
   */
  private int listType = JokeListType.TYPE_PUBLISH;

  public UserJokeListPresenter setListType(int listType) {
    this.listType = listType;
    return this;
  }

  private int getListType() {
    return listType;
  }

  private long userId;

  public UserJokeListPresenter setUserId(long userId) {
    this.userId = userId;
    return this;
  }

  public long getUserId() {
    return userId;
  }

  private int getPage() {
    return page;
  }

  /**
   * A share goes to the general joke-operation endpoint; any other action is posted as an added
   * action.
   */
  public void performAction(long jokeId, String action) {
    if ("share".equals(action)) {
      shareJoke(jokeId, action);
    } else {
      addAction(jokeId, action);
    }
  }

  private void shareJoke(final long jokeId, final String action) {
    addDisposable(ApiRequests.jokeOpt(jokeId, action).subscribeWith(
        new ShareJokeCallback(this, action)));
  }

  private void addAction(final long jokeId, final String action) {
    addDisposable(ApiRequests.addJokeOpt(jokeId, action).subscribeWith(
        new JokeActionCallback(this, action)));
  }

  public void cancelAction(final long jokeId, final String action) {
    addDisposable(ApiRequests.delJokeOpt(jokeId, action).subscribeWith(
        new CancelActionCallback(this, action)));
  }

  public void toggleDigg(long feedId, String action) {
    // Only the exact string add_digg adds a digg, and any other value cancels one. A null action
    // throws here.
    if (action.equals("add_digg")) {
      addDisposable(ApiRequests.addCommentOpt(feedId, "digg").subscribeWith(
          new DiggAddCallback(this)));
    } else {
      addDisposable(ApiRequests.delCommentOpt(feedId, "digg").subscribeWith(
          new DiggCancelCallback(this)));
    }
  }

  /**
   * @param type 0-下拉刷新 1-滚动加载下一页
   */
  public void loadPage(int type) {
    requestPage(type);
  }

  public void resetPaging() {
    page = 1;
    hasMore = true;
  }

  private void requestPage(final int requestType) {
    // A first-page load (type 0) sends request model 1, and any other type sends 0. The page sent
    // is the current page; for example, after a reset and two successful loads it is 3.
    int requestModel = requestType == 0 ? 1 : 0;
    Log.i("devuser","getUserId() = " + getUserId() + " -- getType() = "+ getListType());
    addDisposable(ApiRequests.getUserJoke(getUserId(), getPage(), getListType(), requestModel).subscribeWith(
        new JokeListCallback(this, requestType)));
  }

  /**
   * A null response, or a list type outside the three codes, leaves the header unchanged.
   */
  void updateCounts(@Nullable UserJoke response) {
    if (response != null) {
      if (getListType() == JokeListType.TYPE_PUBLISH) {
        view.showJokeCount(response.getPublishCount());
      } else if (getListType() == JokeListType.TYPE_LIKE) {
        view.showJokeCount(response.getDiggCount());
      } else if (getListType() == JokeListType.TYPE_COMMENT) {
        view.showJokeCount(response.getCommentCount());
      }
    }
  }

  public void deleteJoke(long jokeId) {
    // Wraps the single id in the array that deleteUserJoke takes.
    addDisposable(ApiRequests.deleteUserJoke(new long[] { jokeId }).subscribeWith(
        new DeleteJokeCallback(this)));
  }

  public boolean hasMoreData() {
    return hasMore;
  }
}
