/*
 * When a share reports its result, tells the presenter about the share, raises the joke's local
 * share count by one and redraws the bottom bar. It then returns whatever ShareListener's own
 * onResult returns.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import com.dallevex.meaningjokes.share.config.ShareConfig;
import com.dallevex.meaningjokes.share.config.ShareListener;

/**
 * 分享Callback
 */
class ShareCallback extends ShareListener {
    final DZDetailFragment fragment;

    ShareCallback(DZDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onResult(ShareConfig config, int platform) {
        ((DzDetailPresenter) fragment.getPresenter()).shareJoke();
        fragment.getJoke().setShareCount(fragment.getJoke().getShareCount() + 1);
        fragment.refreshBottomBar();
        return super.onResult(config, platform);
    }
}
