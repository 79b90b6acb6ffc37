package com.dallevex.meaningjokes.module.publish;

/**
 * Posted by onUploadFail; runs showCompressFailure on the main thread.
 */
class CompressStartRunnable implements Runnable {
    final PublishFragment fragment;

    CompressStartRunnable(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showCompressFailure();
    }
}
