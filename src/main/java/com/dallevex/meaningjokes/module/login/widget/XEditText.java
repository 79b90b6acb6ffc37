/*
 * Wraps AppCompatEditText with one TextWatcher, added at construction, that forwards all three
 * callbacks to a single replaceable listener, and hands out the text trimmed. Every constructor
 * chains to the three-argument one, so the watcher is always installed. editTextStyle keeps the
 * normal EditText look when the view is inflated without a style.
 */
package com.dallevex.meaningjokes.module.login.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * EditText that reports text changes to one listener and hands out its trimmed text.
 */
public class XEditText extends AppCompatEditText {

    public interface TextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    /**
     * May be null; each forwarded callback checks it, so text changes made before a listener is
     * set are dropped.
     */
    private TextChangeListener listener;

    public XEditText(Context context) {
        this(context, null);
    }

    public XEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (listener != null) {
                    listener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.afterTextChanged(s);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnXTextChangeListener(TextChangeListener listener) {
        this.listener = listener;
    }

    public String getTrimmedString() {
        // Never returns null: null text gives "", and "  ab " gives "ab".
        return getText() == null ? "" : getText().toString().trim();
    }
}
