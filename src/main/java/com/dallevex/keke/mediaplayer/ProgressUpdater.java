/*
 * Runnable posted by ProgressTask on each tick that asks the controller to read and report its
 * playback progress.
 */
package com.dallevex.keke.mediaplayer;

class ProgressUpdater implements Runnable {

    final ProgressTask task;

    final CPlayerController controller;

    ProgressUpdater(ProgressTask task, CPlayerController controller) {
        this.task = task;
        this.controller = controller;
    }

    @Override
    public void run() {

        this.controller.updateProgress();
    }
}
