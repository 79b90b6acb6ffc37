/*
 * Starts the video upload and then the cover upload on whatever thread runs it. Both calls share
 * one listener, which is how a single ResultCollector sees both results.
 */
package com.dallevex.meaningjokes.module.publish;

import com.dallevex.meaningjokes.util.UploadManager;

final class UploadTask implements Runnable {
    final String videoPath;
    final UploadManager.UploadListener listener;
    final String coverPath;

    UploadTask(String videoPath, UploadManager.UploadListener listener, String coverPath) {
        this.videoPath = videoPath;
        this.listener = listener;
        this.coverPath = coverPath;
    }

    @Override
    public void run() {
        UploadManager.getInstance().uploadVideo(videoPath, 5, listener);
        UploadManager.getInstance().uploadImage(coverPath, listener);
    }
}
