package com.dallevex.meaningjokes.module.dzdetail;

import android.view.View;

/**
 * Forwards a click on the error row to the adapter's listener, which reloads the joke.
 */
class ErrorClickListener implements View.OnClickListener {
    final ErrorItemDelegate outer;

    ErrorClickListener(ErrorItemDelegate outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // Clicks before the adapter has a listener are dropped.
        if (outer.adapter.listener != null) {
            outer.adapter.listener.onErrorClick();
        }
    }
}
