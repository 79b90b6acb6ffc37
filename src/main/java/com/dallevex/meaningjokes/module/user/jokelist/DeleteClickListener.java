/*
 * Handles the confirm button of the delete dialog by passing the list position it was built with
 * back to the fragment's deleteJoke.
 */
package com.dallevex.meaningjokes.module.user.jokelist;

import android.view.View;

class DeleteClickListener implements View.OnClickListener{
  final UserJokeListFragment owner;
  final int position;

  DeleteClickListener(UserJokeListFragment owner, int position) {
    this.owner = owner; this.position = position;
  }

  @Override public void onClick(View v) {
    owner.deleteJoke(position);
  }
}
