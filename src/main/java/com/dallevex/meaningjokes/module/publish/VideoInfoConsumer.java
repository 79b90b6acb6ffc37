/*
 * Success callback of the video-info read; each emitted LocalVideoInfo goes to
 * validateAndCompress, which checks format and length before compressing.
 */
package com.dallevex.meaningjokes.module.publish;

import io.reactivex.functions.Consumer;
import module.dddz.web.local.LocalVideoInfo;

class VideoInfoConsumer implements Consumer {
    final PublishFragment fragment;

    VideoInfoConsumer(PublishFragment fragment) {
        this.fragment = fragment;
    }

    public void onVideoInfo(LocalVideoInfo item) throws Exception {
        fragment.validateAndCompress(item);
    }

    @Override
    public void accept(Object obj) throws Exception {
        onVideoInfo((LocalVideoInfo)obj);
    }
}
