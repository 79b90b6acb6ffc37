/*
 * Treats the ENTER key in the InputLayout's text field as a send: on key release it passes the
 * current input text to inputListener.onSendComment.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 输入框 enter 监听
 */
class EditorActionListener implements TextView.OnEditorActionListener {

    final InputLayout inputLayout;

    EditorActionListener(InputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handledVal = false;

        // Editor actions that arrive without a KeyEvent return false, which leaves them to default
        // handling. ENTER key-down is consumed without sending, so only key-up sends, once per
        // press.
        if (event != null) {
            handledVal = event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            if (handledVal && event.getAction() != KeyEvent.ACTION_UP) {
                // Just ignore the action down event for the ENTER key
                handledVal = true;
            } else if (handledVal) {
                // Handle the ENTER key event
                if (inputLayout.inputListener != null) {
                    inputLayout.inputListener.onSendComment(inputLayout.getInputText());
                }
            }
        }

        return handledVal;
    }
}
