package com.dallevex.meaningjokes.module.test;

import android.view.View;

/**
 * Routes button 2 to the photo choice dialog; the clicked view is ignored.
 */
class DebugButton2ClickListener implements View.OnClickListener {
    final DebugActivity activity;

    DebugButton2ClickListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showPhotoChoiceDialog();
    }
}
