package com.dallevex.keke.mediaplayer;

/**
 * Notifications to a player's host when it is shown, hidden, stopped and released.
 */
public interface PlayerCallback {
    void onShow();

    void onHide();

    void onStop();

    void onRelease();
}
