/*
 * Click listener that hands a Weibo share tap to ShareDialog.shareWeibo, which shares with type 4
 * and dismisses the dialog.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.view.View;

class WeiboShareListener implements View.OnClickListener {
    final ShareDialog shareDialog;

    WeiboShareListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        shareDialog.shareWeibo();

    }
}
