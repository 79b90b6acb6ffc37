/*
 * Retry handler for the empty and error states. It shows the loading view, resets paging to page
 * 1, then asks for the first page as a replacing load.
 */
package com.dallevex.meaningjokes.module.user.jokelist;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
  final UserJokeListFragment owner;

  RefreshClickListener(UserJokeListFragment owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    owner.showLoadingState();
    ((UserJokeListPresenter) owner.getPresenter()).resetPaging();
    owner.loadPage(0);
  }
}
