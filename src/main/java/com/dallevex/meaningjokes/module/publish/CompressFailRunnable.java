package com.dallevex.meaningjokes.module.publish;

/**
 * Posted by onCompressFail; runs showCompressFailure on the main thread.
 */
class CompressFailRunnable implements Runnable {
    final PublishFragment fragment;

    CompressFailRunnable(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showCompressFailure();
    }
}
