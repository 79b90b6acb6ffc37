package com.dallevex.keke.mediaplayer.model;

/**
 * Three notifications with no arguments, so onError passes no cause.
 */
public interface PlayerCallback {
    void onStart();
    void onComplete();
    void onError();
}
