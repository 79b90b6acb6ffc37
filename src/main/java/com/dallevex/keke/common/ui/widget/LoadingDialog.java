/*
 * A themed Dialog whose layout is set in the constructor, so the message view lookup is valid
 * right after construction; setMessage both fills that line and shows or hides it.
 */
package com.dallevex.keke.common.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dallevex.keke.common.R;

/**
 * Non-cancelable-on-outside progress dialog with an optional message.
 */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.KekeLoadingDialog);
        setContentView(R.layout.keke_dialog_loading);
        setCanceledOnTouchOutside(false);
        messageView = (TextView) findViewById(R.id.keke_loading_message);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // A null or empty message hides the text line, leaving the rest of the layout visible.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
