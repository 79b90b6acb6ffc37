/*
 * Observer for a request that withdraws an action from a joke. It only writes the outcome to the
 * debug log under the presenter's tag, with "cancel" and the action name in front, and leaves the
 * view untouched.
 */
package com.dallevex.meaningjokes.module.user.jokelist;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;
import com.dallevex.keke.common.log.Logger;

class CancelActionCallback extends BaseObserver<Object>{
  final UserJokeListPresenter owner;
  final String action;

  CancelActionCallback(UserJokeListPresenter owner, String action) {
    this.owner = owner; this.action = action;
  }

  @Override protected void onFailure(BaseException e) {
    Logger.debug("UserJokeListPresenter", "cancel " + action + e.getMessage());
  }

  @Override protected void onSuccess(Object data) {
    Logger.debug("UserJokeListPresenter", "cancel " + action + " success");
  }
}
