/*
 * Connects the feed adapter's item callbacks to the list's presenter and fragment. Add, cancel and
 * digg actions go to the presenter, which sends the matching server request. A tap on an item
 * opens a popup anchored to the tapped view. Its options depend on whether this is the logged-in
 * user's own publish list, and ReportChoiceListener handles the choice together with the item's
 * position, joke id and author id.
 */
package com.dallevex.meaningjokes.module.user.jokelist;

import android.view.View;

import com.dallevex.meaningjokes.module.home.popup.MorePopupWindow;

class UserFeedActionListener implements com.dallevex.meaningjokes.module.home.feed.FeedActionListener {
  final UserJokeListFragment owner;

  UserFeedActionListener(UserJokeListFragment owner) {
    this.owner = owner;
  }

  @Override public void onAddAction(long jokeId, String action) {
    ((UserJokeListPresenter) owner.getPresenter()).performAction(jokeId, action);
  }

  @Override public void onCancelAction(long jokeId, String action) {
    ((UserJokeListPresenter) owner.getPresenter()).cancelAction(jokeId, action);
  }

  @Override public void onDiggAction(long feedId, String action) {
    ((UserJokeListPresenter) owner.getPresenter()).toggleDigg(feedId, action);
  }

  @Override public void onItemClick(View view, final int position, final long jokeId,
      final long targetUserId) {
    MorePopupWindow itemWindow =
        new MorePopupWindow(owner._mActivity,
            owner.getReportOptions(),
            new ReportChoiceListener(this, targetUserId, jokeId, position));
    itemWindow.show(view);
  }
}
