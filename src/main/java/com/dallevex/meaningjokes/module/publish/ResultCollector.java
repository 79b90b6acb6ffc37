/*
 * Merges the callbacks of the video and cover uploads into one ProcessListener result. Each
 * success raises a shared counter and stores its url by type. On the second success the urls are
 * written into the info and onSuccess fires. Only the first failure is passed on, and progress is
 * forwarded unfiltered.
 */
package com.dallevex.meaningjokes.module.publish;

import com.dallevex.meaningjokes.util.UploadManager;

import module.dddz.web.local.LocalVideoInfo;

final class ResultCollector implements UploadManager.UploadListener {
    private String videoUrl;
    private String coverUrl;
    final LocalVideoUtils.ProcessListener listener;
    /**
     * Set by the first failure so that later failures are not reported.
     */
    private boolean cancelled;
    final LocalVideoInfo info;
    private int finishedCount;

    ResultCollector(LocalVideoUtils.ProcessListener listener, LocalVideoInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onUploadSuccess(String url, int type) {
        finishedCount++;
        // type 1: video, type 0: cover
        if (type == UploadManager.TYPE_VIDEO) {
            videoUrl = url;
        } else if (type == UploadManager.TYPE_COVER) {
            coverUrl = url;
        }
        if (finishedCount == 2 && listener != null) {
            info.setVideoUrl(videoUrl);
            info.setCoverUrl(coverUrl);
            listener.onSuccess(info);
        }
    }

    @Override
    public void onUploadFail() {
        if (!cancelled) {
            if (listener != null) {
                listener.onFail();
            }
            cancelled = true;
        }
    }

    @Override
    public void onUploadProgress(long currentSize, long totalSize) {
        if (listener != null) {
            listener.onProgress(currentSize, totalSize);
        }
    }
}
