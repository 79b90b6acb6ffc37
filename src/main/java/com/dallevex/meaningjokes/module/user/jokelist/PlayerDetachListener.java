/*
 * Watches rows leaving the RecyclerView so the shared player does not stay bound to a row that is
 * off screen. When a detached row holds a player view that the PlayerManager singleton currently
 * owns, the manager detaches it. Attaching rows need no action.
 */
package com.dallevex.meaningjokes.module.user.jokelist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallevex.keke.mediaplayer.CMediaPlayerView;
import com.dallevex.keke.mediaplayer.PlayerManager;
import com.dallevex.meaningjokes.R;

class PlayerDetachListener implements RecyclerView.OnChildAttachStateChangeListener {
  final UserJokeListFragment owner;

  PlayerDetachListener(UserJokeListFragment owner) {
    this.owner = owner;
  }

  @Override public void onChildViewAttachedToWindow(View view) {

  }

  @Override public void onChildViewDetachedFromWindow(View view) {
    CMediaPlayerView playerView = view.findViewById(R.id.item_feed_player);
    if (playerView != null) {
      if (playerView == PlayerManager.getInstance().getView()) {
        PlayerManager.getInstance().detachView();
      }
    }
  }
}
