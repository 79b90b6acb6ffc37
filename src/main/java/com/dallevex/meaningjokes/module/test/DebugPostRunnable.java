/*
 * Reaches the activity through its click listener and opens the improve-data screen when run.
 */
package com.dallevex.meaningjokes.module.test;

class DebugPostRunnable implements Runnable {
    final DebugPostClickListener listener;

    DebugPostRunnable(DebugPostClickListener postClickListener) {
        this.listener = postClickListener;
    }

    @Override
    public void run() {
        listener.activity.openImproveData();
    }
}
