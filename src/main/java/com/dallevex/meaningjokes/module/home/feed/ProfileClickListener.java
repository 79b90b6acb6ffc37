/*
 * Click handler that opens the clicked user's page from the activity hosting the holder's bottom
 * view, passing only the user id from the stored user info.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.app.Activity;
import android.view.View;

import com.dallevex.meaningjokes.util.JokeNavigator;

import module.dddz.report.event.StatTracker;
import module.dddz.web.JokeUserInfo;

class ProfileClickListener implements View.OnClickListener {
  final FeedMainHolder viewHolder;
  final JokeUserInfo userInfo;
  final int sourceType;

  ProfileClickListener(FeedMainHolder viewHolder, JokeUserInfo userInfo, int sourceType) {
    this.viewHolder = viewHolder;
    this.userInfo = userInfo;
    this.sourceType = sourceType;
  }

  @Override
  public void onClick(View view) {
    // bottomView's context must be an Activity, or the cast throws ClassCastException before any
    // navigation.
    JokeNavigator.openUserPage((Activity) viewHolder.bottomView.getContext(), userInfo.getUserId());
    // The stat event is sent only for sourceType 0, after navigation has started.
    if (sourceType == 0) {
      StatTracker.getInstance((Activity) viewHolder.bottomView.getContext()).onEvent("homepage_clickprofile");
    }
  }
}
