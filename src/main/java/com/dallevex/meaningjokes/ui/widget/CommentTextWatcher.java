package com.dallevex.meaningjokes.ui.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the send button while the comment holds text other than whitespace and disables it
 * otherwise.
 */
class CommentTextWatcher implements TextWatcher {

    final InputLayout inputLayout;

    CommentTextWatcher(InputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(inputLayout.getInputText())) {
            inputLayout.disableSend();
        } else {
            inputLayout.enableSend();
        }
    }
}
