/*
 * Adds one to the share count of the row position it was created with, through
 * FeedAdapter.applyShare, when a share set up on the row's video player reports a result, then
 * returns the base result.
 */
package com.dallevex.meaningjokes.module.home.feed;

import com.dallevex.meaningjokes.share.config.ShareConfig;
import com.dallevex.meaningjokes.share.config.ShareListener;

class VideoShareListener extends ShareListener {
    final FeedAdapter adapter;
    final int position;

    VideoShareListener(FeedAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onResult(ShareConfig shareInfo, int shareType) {
        adapter.applyShare(position);
        return super.onResult(shareInfo, shareType);
    }
}
