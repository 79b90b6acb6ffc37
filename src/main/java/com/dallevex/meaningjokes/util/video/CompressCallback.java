/*
 * Passes FFmpeg execute callbacks for one compression run on to a
 * VideoCompressor.ProgressListener, and each call is skipped when the listener is null. Progress
 * strings are turned into percentages by VideoCompressor.parseProgress. The output path reaches
 * the listener only through onFinish.
 */
package com.dallevex.meaningjokes.util.video;

import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

import module.dddz.web.local.LocalVideoInfo;

final class CompressCallback implements FFmpegExecuteResponseHandler {
    final VideoCompressor.ProgressListener listener;
    final LocalVideoInfo info;
    final String out_path;
    /**
     * Starts true and is set false by onFailure(); onFinish() reports finish only while it stays true.
     */
    boolean succeeded;

    CompressCallback(VideoCompressor.ProgressListener listener, LocalVideoInfo info, String out_path) {
        this.listener = listener;
        this.info = info;
        this.out_path = out_path;
        succeeded = true;
    }

    @Override
    public void onSuccess(String s) {
        succeeded = true;
        if (listener != null) {
            listener.onSuccess(s);
        }
    }

    @Override
    public void onProgress(String msg) {
        if (listener != null) {
            // The cast applies before the division, so a duration of 95,500 ms becomes 95 seconds,
            // and anything under 1000 ms becomes 0, which makes parseProgress return -1.
            int progress = VideoCompressor.parseProgress(msg, (int) info.getDuration()/1000);
            // A value of -1 means no usable time= was found, and it is dropped rather than
            // reported.
            if (progress >= 0) listener.onProgress(progress);
        }
    }

    @Override
    public void onFailure(String s) {
        succeeded = false;
        if (listener != null) {
            listener.onFailure(s);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {
        // A run that failed reports only through onFailure, so listeners never get an out_path for
        // a broken output.
        if (succeeded){
            if (listener != null) {
                listener.onFinish(out_path);
            }
        }
    }
}
