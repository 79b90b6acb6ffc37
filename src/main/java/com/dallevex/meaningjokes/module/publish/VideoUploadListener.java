/*
 * Continues the publish flow after the video and cover uploads. On success it reads the
 * description from the view, passes the info to uploadVideoInfo and marks it as uploaded; on
 * failure it calls onPublishFail. Upload progress is mapped onto the view's progress value.
 */
package com.dallevex.meaningjokes.module.publish;

import com.dallevex.keke.common.log.Logger;

import module.dddz.web.local.LocalVideoInfo;

class VideoUploadListener implements LocalVideoUtils.ProcessListener {
    final PublishPresenter presenter;
    final boolean needCompress;

    VideoUploadListener(PublishPresenter presenter, boolean needCompress) {
        this.presenter = presenter;
        this.needCompress = needCompress;
    }

    /**
     * Publishes only while a view is attached and the presenter is not destroyed. The description is
     * read from the view at that moment.
     */
    @Override
    public void onSuccess(LocalVideoInfo info) {
        Logger.log("TestCompressAct", "上传视频到阿里云成功");
        if (presenter.view != null && !presenter.isDestroyed()) {

            //用户输入的内容
            info.setContent(presenter.view.getDescription());

            //发布
            presenter.uploadVideoInfo(info);
            info.setHasUpLoadAli(true);
        }
    }

    @Override
    public void onFail() {
        Logger.log("TestCompressAct", "uploadAli upLoadFail: ");
        if (presenter.view != null) {
            presenter.view.onPublishFail();
        }
    }

    @Override
    public void onProgress(long current, long total) {

        //needCompress 为 false 时进度映射到 50-99%，否则为 0-99%
        double progress = current / (double) total * 100d;
        // Example: 60% uploaded becomes 30 and then 80 without compression, and stays 60 with it.
        // When total is 0, the result is 99 if current is above 0 (infinity hits the cap), and 0
        // if current is also 0 (NaN casts to 0).
        if (!needCompress) {
            progress = progress / 2;
            if (progress >= 50) {
                progress = 49;
            }
            progress = progress + 50;
        } else {
            progress = progress > 99 ? 99 : progress;
            if (progress < 0) {
                progress = 0;
            }
        }

        if (presenter.view != null) {
            presenter.view.setProgress((int) progress);
        }
    }
}
