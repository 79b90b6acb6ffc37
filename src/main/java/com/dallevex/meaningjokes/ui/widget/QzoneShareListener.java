/*
 * Click listener that hands a Qzone share tap to ShareDialog.shareQzone, which shares with type 1
 * and dismisses.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.view.View;

class QzoneShareListener implements View.OnClickListener {
    final ShareDialog shareDialog;

    QzoneShareListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        shareDialog.shareQzone();
    }
}
