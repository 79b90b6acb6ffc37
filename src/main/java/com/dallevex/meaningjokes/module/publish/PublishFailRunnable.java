/*
 * Posted on the main-looper handler by onPublishFail, so showUploadFailure changes views on the
 * main thread.
 */
package com.dallevex.meaningjokes.module.publish;

class PublishFailRunnable implements Runnable {
    final PublishFragment fragment;

    PublishFailRunnable(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showUploadFailure();
    }
}
