/*
 * Callbacks that request a page state change and may be invoked from any thread.
 */
package com.dallevex.keke.common.ui.state;

import android.support.annotation.AnyThread;

public interface StateListener {
    @AnyThread
    void showContentAsync();

    @AnyThread
    void showErrorAsync();

    @AnyThread
    void showLoadingAsync();

    @AnyThread
    void showNoNetworkAsync();
}
