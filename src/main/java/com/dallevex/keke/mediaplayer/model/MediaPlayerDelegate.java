package com.dallevex.keke.mediaplayer.model;

/**
 * Taps on the share buttons shown when a video ends.
 */
public interface MediaPlayerDelegate {
    void onShareWechat();
    void onShareQQ();
    void onShareWeibo();
}
