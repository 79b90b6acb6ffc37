package com.dallevex.keke.mediaplayer;

/**
 * Notifications to a player's host when playback starts, pauses, completes and fails.
 */
public interface PlayerCallback {
    void onPlaybackStart();

    void onPlaybackPause();

    void onPlaybackComplete();

    void onPlaybackError();
}
