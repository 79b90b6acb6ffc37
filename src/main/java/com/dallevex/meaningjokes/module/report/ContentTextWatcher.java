package com.dallevex.meaningjokes.module.report;

import android.text.Editable;
import android.text.TextWatcher;

import com.dallevex.meaningjokes.R;

/**
 * Shows the typed length of the report text in the counter, out of the field's maxLength.
 */
class ContentTextWatcher implements TextWatcher {
    final ReportFragment fragment;

    ContentTextWatcher(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.countText != null) {
            fragment.countText.setText(fragment.getString(R.string.report_text_count, s.length()));
        }
    }
}
