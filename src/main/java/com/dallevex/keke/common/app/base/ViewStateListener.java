package com.dallevex.keke.common.app.base;

/**
 * The page states of a list view over a load: empty, failure, loading and content.
 */
public interface ViewStateListener {
    void showEmptyState();

    void showLoadFailure();

    void showLoadingState();

    void showContentState();
}
