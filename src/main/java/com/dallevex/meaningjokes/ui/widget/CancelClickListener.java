/*
 * Dismisses the given ShareDialog when its cancel view is clicked; ShareDialog attaches this
 * listener to txtCancel in setupWindow.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ShareDialog shareDialog;

    CancelClickListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        shareDialog.dismiss();
    }
}
