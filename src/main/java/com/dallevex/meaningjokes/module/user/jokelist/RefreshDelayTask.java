/*
 * Task posted after a publish that reloads the first page and then clears the fragment's
 * needsRefresh flag.
 */
package com.dallevex.meaningjokes.module.user.jokelist;

class RefreshDelayTask implements Runnable {
  final UserJokeListFragment owner;

  RefreshDelayTask(UserJokeListFragment owner) {
    this.owner = owner;
  }

  @Override public void run() {
    owner.refreshFromServer();
    owner.needsRefresh = false;
  }
}
