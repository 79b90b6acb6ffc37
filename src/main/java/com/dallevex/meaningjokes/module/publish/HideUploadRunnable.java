/*
 * Hides the upload panel; the fragment posts it 1000 ms after showing an upload failure, so the
 * failure stays visible briefly.
 */
package com.dallevex.meaningjokes.module.publish;

import android.view.View;

class HideUploadRunnable implements Runnable {
    final PublishFragment fragment;

    HideUploadRunnable(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.uploadLayout.setVisibility(View.GONE);
    }
}
