/*
 * Click handler bound to a DebugActivity that does nothing when clicked; it only keeps the
 * activity reference.
 */
package com.dallevex.meaningjokes.module.test;

import android.view.View;

class DebugEmptyClickListener implements View.OnClickListener {
    final DebugActivity activity;

    DebugEmptyClickListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onClick(View v) {

    }
}
