/*
 * Closes the publish page by calling pop on the fragment; it is posted 1200 ms after upload
 * success is shown.
 */
package com.dallevex.meaningjokes.module.publish;

class ClosePageRunnable implements Runnable {
    final PublishFragment fragment;

    ClosePageRunnable(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pop();
    }
}
