/*
 * Click listener that hands a WeChat share tap to ShareDialog.shareWechat, which shares with type
 * 2 and closes the dialog.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.view.View;

class WechatShareListener implements View.OnClickListener {
    final ShareDialog shareDialog;

    WechatShareListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        shareDialog.shareWechat();
    }
}
