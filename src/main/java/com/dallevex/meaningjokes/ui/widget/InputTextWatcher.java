/*
 * After each edit of a CommEditText, reports to its statusListener whether the text is now empty,
 * then refreshes the clear icon. The before and during hooks do nothing.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.dallevex.keke.common.utils.StringUtils;

/**
 * 文字变换监听
 */

class InputTextWatcher implements TextWatcher {

    final CommEditText editText;

    InputTextWatcher(CommEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editText.statusListener != null) {
            // True means empty: deleting the last character reports true, and typing the first
            // character reports false.
            if (StringUtils.isEmpty(s.toString())) {
                editText.statusListener.onStatusChanged(true);
            } else {
                editText.statusListener.onStatusChanged(false);
            }
        }
        editText.updateClearIcon();
    }
}
