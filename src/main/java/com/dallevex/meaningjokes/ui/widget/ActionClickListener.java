/*
 * Forwards a click on the action button to the owning InputLayout's inputListener as
 * onActionClick, and does nothing when no listener is set.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.view.View;

/**
 * 按钮点击监听
 */

class ActionClickListener implements View.OnClickListener {

    final InputLayout inputLayout;

    ActionClickListener(InputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }

    @Override
    public void onClick(View v) {
        if (inputLayout.inputListener != null) {
            inputLayout.inputListener.onActionClick();
        }
    }
}
