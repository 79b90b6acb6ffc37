/*
 * Posted on the main-looper handler by onVideoReady; it carries the ready video's info to
 * showLoadedVideo, which clears the progress panel and shows the preview.
 */
package com.dallevex.meaningjokes.module.publish;

import module.dddz.web.local.LocalVideoInfo;

class VideoLoadedRunnable implements Runnable {
    final PublishFragment fragment;
    final LocalVideoInfo info;

    VideoLoadedRunnable(PublishFragment fragment, LocalVideoInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void run() {
        fragment.showLoadedVideo(info);
    }
}
