package com.dallevex.meaningjokes.module.feedback;

import android.view.View;

/**
 * Hands the send tap to FeedbackFragment.sendFeedback; holds no state itself.
 */
class SendFeedbackClickListener implements View.OnClickListener {
    final FeedbackFragment fragment;

    SendFeedbackClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sendFeedback();
    }
}
