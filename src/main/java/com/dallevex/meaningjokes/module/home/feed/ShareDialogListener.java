/*
 * Adds one to the share count at the row position captured by its ShareClickListener when a share
 * result arrives, then returns the base class result.
 */
package com.dallevex.meaningjokes.module.home.feed;

import com.dallevex.meaningjokes.share.config.ShareConfig;
import com.dallevex.meaningjokes.share.config.ShareListener;

class ShareDialogListener extends ShareListener {
    final ShareClickListener parent;

    ShareDialogListener(ShareClickListener shareClickListener) {
        super();
        parent = shareClickListener;
    }

    @Override
    public boolean onResult(ShareConfig shareInfo, int shareType) {
        parent.adapter.applyShare(parent.position);
        return super.onResult(shareInfo, shareType);
    }
}
