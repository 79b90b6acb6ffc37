/*
 * Hides the upload panel; the fragment posts it 1000 ms after showing a compression failure, so
 * the failure stays visible briefly.
 */
package com.dallevex.meaningjokes.module.publish;

import android.view.View;

class HideCompressRunnable implements Runnable {
    final PublishFragment fragment;

    HideCompressRunnable(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.uploadLayout.setVisibility(View.GONE);
    }
}
