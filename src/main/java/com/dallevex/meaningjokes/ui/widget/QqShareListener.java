/*
 * Click listener that hands a QQ share tap to ShareDialog.shareQq, which shares with type 0 and
 * dismisses.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.view.View;

class QqShareListener implements View.OnClickListener {
    final ShareDialog shareDialog;

    QqShareListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        shareDialog.shareQq();

    }
}
