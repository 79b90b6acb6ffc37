package com.dallevex.keke.mediaplayer;

/**
 * Single yes-or-no check of whether something is available.
 */
public interface Readiness {

    boolean isAvailable();

}
