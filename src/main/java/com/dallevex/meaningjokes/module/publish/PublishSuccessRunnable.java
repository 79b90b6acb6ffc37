/*
 * Posted on the main-looper handler by onPublishSuccess, so showUploadSuccess changes views on the
 * main thread.
 */
package com.dallevex.meaningjokes.module.publish;

class PublishSuccessRunnable implements Runnable {
    final PublishFragment fragment;

    PublishSuccessRunnable(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showUploadSuccess();
    }
}
