package com.dallevex.keke.mediaplayer;

/**
 * Handles a tap on the player view; true means the tap was handled.
 */
public interface Readiness {

    boolean onPlayerViewClick();

}
