/*
 * Error callback of the video-info read in loadVideoInfo; every error, including the one for
 * missing metadata, ends as the same invalid-video toast.
 */
package com.dallevex.meaningjokes.module.publish;

import io.reactivex.functions.Consumer;

class VideoErrorConsumer implements Consumer {
    final PublishFragment fragment;

    VideoErrorConsumer(PublishFragment fragment) {
        this.fragment = fragment;
    }

    public void onVideoError(Throwable throwable) throws Exception {
        fragment.showError("你所选择的视频无效");
    }

    @Override
    public void accept(Object obj) throws Exception {
        onVideoError((Throwable)obj);
    }
}
