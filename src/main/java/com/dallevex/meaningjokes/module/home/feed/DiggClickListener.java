/*
 * Handles the up-vote icon. After the login check it refuses, removes the existing up vote or adds
 * one, through FeedAdapter.cancelDigg or applyDigg with the "digg" action.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.app.Activity;
import android.view.View;

import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.meaningjokes.module.login.LoginHelper;

import module.dddz.web.FeedInfo;

class DiggClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedMainHolder holder;
    final FeedInfo feed;
    final int position;

    DiggClickListener(FeedAdapter adapter, FeedMainHolder holder, FeedInfo feed, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.feed = feed;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (LoginHelper.needLogin((Activity) holder.bottomView.getContext())) return;
        int diggState = feed.getJoke().getDiggState();
        // An existing down vote blocks an up vote, and leaves the counts unchanged, until it is
        // removed with the down icon.
        if (diggState == DiggState.down.ordinal()) {
            ToastUtils.showShort("您已踩过");
        } else {
            // This check runs only after the down check. A down-voted unchecked joke therefore
            // shows the first toast, and an unchecked joke never gains or loses an up vote.
            if (feed.getJoke().isUnChecked()) {
                ToastUtils.showLong("视频审核中，请稍后");
                return;
            }
            if (diggState == DiggState.up.ordinal()) {
                adapter.cancelDigg(position, "digg");
            } else {
                adapter.applyDigg(position, "digg");
            }
        }
    }
}
