/*
 * Passes video compression events for the publish flow to the presenter and its view. Progress is
 * forwarded unchanged. Success only records a flag, and onFinish uses that flag to do one of two
 * things: report failure, or point the LocalVideoInfo at the output file, read the file's
 * dimensions and hand the info to onVideoReady. The presenter's video path is restored on success,
 * on failure and after a successful finish.
 */
package com.dallevex.meaningjokes.module.publish;

import android.content.Context;

import com.dallevex.meaningjokes.util.video.VideoCompressor;

import module.dddz.web.local.LocalVideoInfo;

/**
 * 压缩视频中
 */
class CompressListener implements VideoCompressor.ProgressListener {
    final PublishPresenter presenter;
    final LocalVideoInfo info;
    final Context context;
    /**
     * Set by onSuccess or onFailure and read by onFinish. It stays false until one of them has
     * run.
     */
    boolean compressSucceeded;

    CompressListener(PublishPresenter presenter, LocalVideoInfo info, Context context) {
        this.presenter = presenter;
        this.info = info;
        this.context = context;
    }

    @Override
    public void onSuccess(String path) {
        compressSucceeded = true;
        presenter.restoreVideoPath();
    }

    @Override
    public void onProgress(int progress) {
        if (presenter.view != null) {
            presenter.view.showCompressProgress(progress);
        }
    }

    @Override
    public void onFailure(String failureMsg) {
        // The path is restored whether or not a view is attached.
        compressSucceeded = false;
        presenter.restoreVideoPath();
        if (presenter.view != null) {
            presenter.view.onCompressFail();
        }
    }

    @Override
    public void onFinish(String realPath) {
        // Skipped when no view is attached or the presenter is destroyed.
        if (presenter.view != null && !presenter.isDestroyed()) {
            // Runs once; break skips the success steps after a failed compression.
            do {
                if (!compressSucceeded) {
                    presenter.view.onCompressFail();
                    break;
                }
                info.setVideoUrl(realPath);
                // An output path equal to the source path or the input path is replaced by
                // sourcePath, so in both cases the info points at sourcePath.
                if (realPath.equals(presenter.sourcePath) || realPath.equals(presenter.inputPath)) {
                    realPath = presenter.sourcePath;
                    info.setVideoUrl(realPath);
                }
                LocalVideoUtils.readMetadataFromPath(context, realPath, info);
                presenter.view.onVideoReady(info);
                presenter.restoreVideoPath();
            } while (false);
        }
    }
}
