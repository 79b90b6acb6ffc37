package com.dallevex.keke.common.app.base;

/**
 * Callbacks for the load cycle of a view: start, end, error and retry.
 */
public interface ViewStateListener {
    void onLoadStart();

    void onLoadEnd();

    void onLoadError();

    void onLoadRetry();
}
