package com.dallevex.meaningjokes.module.test;

import android.view.View;

/**
 * Opens the photo choice dialog; the clicked view is ignored.
 */
class PhotoChoiceClickListener implements View.OnClickListener {
    final DebugActivity activity;

    PhotoChoiceClickListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showPhotoChoiceDialog();
    }
}
