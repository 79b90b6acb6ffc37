package com.dallevex.meaningjokes.module.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dallevex.keke.common.app.base.BaseFragment;
import com.dallevex.meaningjokes.R;

/**
 * Feedback screen opened from the settings: a text box and a send button. The text goes to
 * FeedbackSender; success shows a toast and closes the screen, failure only shows a toast.
 */
public class FeedbackFragment extends BaseFragment {

    EditText contentEdit;
    private Button sendButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected View createRootView() {
        return null;
    }

    @Override
    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected void initViews() {
        contentEdit = findView(R.id.feedback_content);
        sendButton = findView(R.id.feedback_send);
    }

    @Override
    protected void initListeners() {
        sendButton.setOnClickListener(new SendFeedbackClickListener(this));
    }

    final void sendFeedback() {
        showActivityLoading();
        FeedbackSender.submitFeedback(contentEdit.getText().toString(), new FeedbackResultListener(this));
    }

    final void onFeedbackSent() {
        dismissActivityLoading();
        showToast(getString(R.string.feedback_success));
        pop();
    }

    final void onFeedbackFailed() {
        dismissActivityLoading();
        showToast(getString(R.string.feedback_fail));
    }
}
