/*
 * Handles the down-vote icon and mirrors DiggClickListener with the roles swapped. After the login
 * check, the "bury" action goes to FeedAdapter.cancelDigg or applyDigg.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.app.Activity;
import android.view.View;

import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.meaningjokes.module.login.LoginHelper;

import module.dddz.web.FeedInfo;

class DislikeClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedMainHolder holder;
    final FeedInfo feed;
    final int position;

    DislikeClickListener(FeedAdapter adapter, FeedMainHolder holder, FeedInfo feed, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.feed = feed;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (LoginHelper.needLogin((Activity) holder.bottomView.getContext())) return;
        int diggState = feed.getJoke().getDiggState();
        // An existing up vote blocks a down vote, and leaves the counts unchanged, until it is
        // removed with the up icon.
        if (diggState == DiggState.up.ordinal()) {
            ToastUtils.showShort("您已赞过");
        } else {
            // Checked only when there is no up vote, so an unchecked joke gets neither a new bury
            // nor a cancelled one.
            if (feed.getJoke().isUnChecked()) {
                ToastUtils.showLong("视频审核中，请稍后");
                return;
            }
            if (diggState == DiggState.down.ordinal()) {
                adapter.cancelDigg(position, "bury");
            } else {
                adapter.applyDigg(position, "bury");
            }
        }
    }
}
