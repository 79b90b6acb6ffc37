/*
 * After each edit, writes 140 minus the current text length into the fragment's countText through
 * the publish_content string. The before-change and on-change hooks do nothing.
 */
package com.dallevex.meaningjokes.module.publish;

import android.text.Editable;
import android.text.TextWatcher;

import com.dallevex.meaningjokes.R;

/**
 * Shows in countText how many of the 140 characters are left after each edit.
 */
class ContentTextWatcher implements TextWatcher {
    final PublishFragment fragment;

    ContentTextWatcher(PublishFragment fragment) {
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
        // Skips the update when the counter view is gone or the fragment is detached, because
        // getString needs an attached fragment to read resources.
        if (fragment.countText != null && fragment.isAdded()) {
            // Text past the limit gives a negative count: 150 characters show -10.
            fragment.countText.setText(fragment.getString(R.string.publish_content, 140 - s.length()));
        }
    }
}
