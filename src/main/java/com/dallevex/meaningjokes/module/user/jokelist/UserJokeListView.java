/*
 * The calls the presenter's list observer makes on the fragment: footer state, replacing or
 * appending rows, error text and the header count.
 */
package com.dallevex.meaningjokes.module.user.jokelist;

import com.dallevex.keke.common.app.base.ViewStateListener;

import java.util.List;

import module.dddz.web.FeedInfo;

public interface UserJokeListView extends ViewStateListener {

  void showNormalFooter();

  void showTheEndFooter();

  void replaceJokes(List<FeedInfo> list);

  void appendJokes(List<FeedInfo> list);

  void showError(String message);

  void showJokeCount(int jokeCount);
}
