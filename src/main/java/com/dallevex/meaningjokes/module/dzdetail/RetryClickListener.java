/*
 * Forwards a tap on the no-network row to CommentListener.onRetry. Taps are ignored while the
 * adapter has no listener.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final NoNetworkItemDelegate delegate;

    RetryClickListener(NoNetworkItemDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if (delegate.adapter.listener != null) {
            delegate.adapter.listener.onRetry();
        }
    }
}
