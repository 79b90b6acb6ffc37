/*
 * Carries one upload progress value to the upload panel; setProgress posts it through
 * uploadLayout.post, so the update runs on the main thread.
 */
package com.dallevex.meaningjokes.module.publish;

class UploadProgressRunnable implements Runnable {
    final PublishFragment fragment;
    final int progress;

    UploadProgressRunnable(PublishFragment fragment, int progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void run() {
        fragment.uploadLayout.setProgress(progress);
    }
}
