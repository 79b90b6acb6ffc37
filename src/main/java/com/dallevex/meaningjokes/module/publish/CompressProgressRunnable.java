/*
 * Carries one compression progress value to the upload panel; the fragment posts it through
 * uploadLayout.post, so the view update runs on the main thread.
 */
package com.dallevex.meaningjokes.module.publish;

class CompressProgressRunnable implements Runnable {
    final PublishFragment fragment;
    final int progress;

    CompressProgressRunnable(PublishFragment fragment, int progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void run() {
        fragment.uploadLayout.setCompressProgress(progress);
    }
}
