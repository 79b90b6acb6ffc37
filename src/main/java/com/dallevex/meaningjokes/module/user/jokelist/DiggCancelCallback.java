/*
 * Observer for the request that removes a digg from a feed item. Both outcomes are only written to
 * the debug log under the presenter's tag, so a failed cancel leaves the list as it is.
 */
package com.dallevex.meaningjokes.module.user.jokelist;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;
import com.dallevex.keke.common.log.Logger;

class DiggCancelCallback extends BaseObserver<Object>{
  final UserJokeListPresenter owner;

  DiggCancelCallback(UserJokeListPresenter owner) {
    this.owner = owner;
  }

  @Override protected void onFailure(BaseException e) {
    Logger.debug("UserJokeListPresenter", e.getMessage());
  }

  @Override protected void onSuccess(Object data) {
    Logger.debug("UserJokeListPresenter", "home comment cancel digg success");
  }
}
