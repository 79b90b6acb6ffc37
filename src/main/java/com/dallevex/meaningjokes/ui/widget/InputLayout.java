/*
 * A comment input bar built on the kpswitch panel frame layout, made of an edit box, a send button
 * and a logo. Listener helpers that receive this view are wired to them. Once setUp(activity) has
 * attached it through KeyboardUtil, keyboard changes arrive in onKeyboardShowing. Unless the
 * InputLayoutListener handles a toggle, a shown keyboard switches to the reply hint and send
 * button, and a hidden one restores the default hint. Input is blocked by setting TYPE_NULL and
 * restored from the type saved when the views were bound.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout;

import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.ui.InterceptLinearLayout;

public class InputLayout extends KPSwitchFSPanelFrameLayout {

    private InterceptLinearLayout rootLayout;
    private TextView sendView;
    private ImageView wireLogo;
    EditText editText;
    /**
     * Captured once in bindViews, before any disableInput call, so enableInput can restore it.
     */
    int savedInputType;
    /**
     * Null until setInputListener is called. onKeyboardShowing treats null as not handled.
     */
    InputLayoutListener inputListener;

    public InputLayout(@NonNull Context context) {
        this(context, null);
    }

    public InputLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public InputLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpView(attrs, defStyleAttr);
    }

    private void setUpView(AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_input_layout, this, true);
        bindViews();
    }

    public void setUp(Activity activity) {
        // Attaches this panel to the activity through KeyboardUtil, together with a keyboard
        // listener that holds this view.
        cn.dreamtobe.kpswitch.util.KeyboardUtil.attach(activity, this, new InputLayoutKeyboardListener(this));
    }

    private void bindViews() {
        this.rootLayout = (InterceptLinearLayout) findViewById(R.id.llInputRootLayout);
        this.sendView = (TextView) findViewById(R.id.txtSentComment);
        this.editText = (EditText) findViewById(R.id.etComment);
        this.wireLogo = (ImageView) findViewById(R.id.imgWireLogo);

        this.sendView.setOnClickListener(new SendClickListener(this));
        this.editText.addTextChangedListener(new CommentTextWatcher(this));
        // Saved before any disable call, so enableInput restores the layout's original input type
        // rather than TYPE_NULL.
        savedInputType = editText.getInputType();
        // Starts in the default hint state, and with empty text the send button starts hidden.
        showDefaultHint();

        rootLayout.setOnClickListener(new ActionClickListener(this));
        editText.setOnEditorActionListener(new EditorActionListener(this));
    }

    public void disableInput() {
        // TYPE_NULL makes the field non-editable through the input method. The saved type is left
        // unchanged.
        this.editText.setInputType(InputType.TYPE_NULL);
    }

    public void enableInput() {
        this.editText.setInputType(savedInputType);
    }

    /**
     * Enabled state and colour are switched together so the button's look matches whether it
     * accepts clicks.
     */
    final void enableSend() {
        this.sendView.setEnabled(true);
        this.sendView.setTextColor(getResources().getColor(R.color.color_ff6a9e));
    }

    final void disableSend() {
        this.sendView.setEnabled(false);
        this.sendView.setTextColor(getResources().getColor(R.color.color_b7));
    }

    @Override
    public void onKeyboardShowing(boolean isVisible) {
        // The listener gets the first say. Returning true skips the hint switching entirely.
        if (inputListener == null || !inputListener.onKeyboardToggle(isVisible)) {
            if (isVisible) {
                showReplyHint();
            } else {
                showDefaultHint();
            }
        }

    }

    private void showDefaultHint() {
        this.wireLogo.setVisibility(View.VISIBLE);
        this.editText.setHintTextColor(getResources().getColor(R.color.color_a9));
        this.editText.setHint("期待你的神评论......");
        // The send button hides only when the trimmed input is empty, so typed text keeps it
        // visible after the keyboard closes.
        if (TextUtils.isEmpty(getInputText())) {
            this.sendView.setVisibility(View.GONE);
        }
    }

    private void showReplyHint() {
        this.wireLogo.setVisibility(View.GONE);
        this.editText.setHintTextColor(getResources().getColor(R.color.color_a9));
        this.editText.setHint("期待你的神评");
        // The reply state always shows the send button, even when there is no text.
        this.sendView.setVisibility(View.VISIBLE);
    }

    public EditText getEtComment() {
        return editText;
    }

    public String getInputText() {
        String inputText = this.editText.getText().toString();
        // Returns trimmed text, so whitespace-only input yields an empty string. For example, "
        // hi " becomes "hi".
        return TextUtils.isEmpty(inputText)? "" : inputText.trim();
    }

    /**
     * Returns this so the listener can be set inline with other calls.
     */
    public InputLayout setInputListener(InputLayoutListener inputListener) {
        this.inputListener = inputListener;
        return this;
    }

    public void setText(String v) {
        this.editText.setText(v);
    }

    /**
     * Within this class only onKeyboardToggle is called, and its result decides whether the
     * default hint switching is skipped.
     */
    public interface InputLayoutListener {
        void onSendComment(String inputText);
        boolean onActionClick();
        boolean onKeyboardToggle(boolean isVisible);
    }
}
