/*
 * On a send button click, passes the InputLayout's current text to inputListener.onSendComment,
 * the same call the ENTER key makes in EditorActionListener. Nothing happens without a listener.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.view.View;

/**
 * 发送按钮监听
 */

class SendClickListener implements View.OnClickListener {

    final InputLayout inputLayout;

    SendClickListener(InputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }

    @Override
    public void onClick(View v) {
        if (inputLayout.inputListener != null) {
            inputLayout.inputListener.onSendComment(inputLayout.getInputText());
        }
    }
}
