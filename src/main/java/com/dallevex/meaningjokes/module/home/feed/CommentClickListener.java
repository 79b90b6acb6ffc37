/*
 * Click handler for a feed item's comment entry. While the joke is unchecked it only shows a
 * toast. Otherwise it opens the joke detail screen from the activity that hosts the holder's
 * bottom view, and for source type 0 it records a homepage_comment stat event.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.app.Activity;
import android.view.View;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.meaningjokes.util.JokeNavigator;

import module.dddz.report.event.StatTracker;
import module.dddz.web.FeedInfo;
import module.dddz.web.JokeInfo;

class CommentClickListener implements View.OnClickListener {
  final FeedMainHolder viewHolder;
  final FeedInfo feedInfo;
  final JokeInfo jokeInfo;
  final int sourceType;

  CommentClickListener(FeedMainHolder viewHolder, FeedInfo feedInfo, JokeInfo jokeInfo, int sourceType) {
    this.viewHolder = viewHolder;
    this.feedInfo = feedInfo;
    this.jokeInfo = jokeInfo;
    this.sourceType = sourceType;
  }

  @Override
  public void onClick(View view) {
    if (feedInfo.getJoke() != null && feedInfo.getJoke().isUnChecked()) {  //如果是未审核
      ToastUtils.show("视频审核中，请稍后");
    } else {
      // The cast requires bottomView's context to be an Activity; any other context throws
      // ClassCastException.
      JokeNavigator.openJokeDetail((Activity) viewHolder.bottomView.getContext(), jokeInfo);
      // Only sourceType 0 is counted, and it uses the application context.
      if (sourceType == 0) {
        StatTracker.getInstance(BaseApp.app).onEvent("homepage_comment");
      }
    }
  }
}
