package com.dallevex.meaningjokes.module.publish;

/**
 * Runs 1200 ms after success is shown and closes the page.
 */
class ShowPublishRunnable implements Runnable {
    final PublishFragment fragment;

    ShowPublishRunnable(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pop();
    }
}
