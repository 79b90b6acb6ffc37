/*
 * Opens the share dialog for a feed row's joke. When the dialog reports a result,
 * ShareDialogListener adds one to that row's share count through FeedAdapter.applyShare.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.view.View;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.meaningjokes.module.config.GlobalConfigUtil;
import com.dallevex.meaningjokes.ui.widget.ShareDialog;

import module.dddz.report.event.StatTracker;
import module.dddz.web.FeedInfo;

class ShareClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedMainHolder holder;
    final FeedInfo feed;
    final int position;

    ShareClickListener(FeedAdapter adapter, FeedMainHolder holder, FeedInfo feed, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.feed = feed;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built and toggled on every click. The share text comes from
        // GlobalConfigUtil.pickShareText, not from the joke.
        new ShareDialog(holder.bottomView.getContext(), feed.getJoke().getContent(), GlobalConfigUtil.pickShareText(), feed.getJoke().getShareUrl(), feed.getJoke().getCoverUrl(), new ShareDialogListener(this)).toggle();
        // Only source 0 sends the homepage stat event.
        if (adapter.sourceType == 0) {
            StatTracker.getInstance(BaseApp.app).onEvent("homepage_share");
        }
    }
}
