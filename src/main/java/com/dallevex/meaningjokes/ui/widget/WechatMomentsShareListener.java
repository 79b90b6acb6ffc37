/*
 * Click listener that hands a WeChat Moments share tap to ShareDialog.shareWechatMoments, which
 * shares with type 3 and dismisses.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.view.View;

class WechatMomentsShareListener implements View.OnClickListener {
    final ShareDialog shareDialog;

    WechatMomentsShareListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        shareDialog.shareWechatMoments();
    }
}
