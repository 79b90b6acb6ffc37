/*
 * Observer for the joke delete request. Success needs no work because the fragment has already
 * removed the row; a failure only shows the server message through the view.
 */
package com.dallevex.meaningjokes.module.user.jokelist;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;

class DeleteJokeCallback extends BaseObserver<Object> {
  final UserJokeListPresenter owner;

  DeleteJokeCallback(UserJokeListPresenter owner) {
    super(); this.owner = owner;
  }

  @Override protected void onFailure(BaseException e) {
    owner.view.showError(e.getMessage());
  }

  @Override protected void onSuccess(Object data){}
}
