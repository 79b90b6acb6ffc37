package com.dallevex.meaningjokes.module.feedback;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

/**
 * Brings FeedbackSender's result back to the screen on the main thread; once the screen has left
 * its activity the result is dropped.
 */
class FeedbackResultListener implements FeedbackListener {
    final FeedbackFragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());

    FeedbackResultListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable Object object) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded()) {
                    fragment.onFeedbackSent();
                }
            }
        });
    }

    @Override
    public void onFailure() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded()) {
                    fragment.onFeedbackFailed();
                }
            }
        });
    }
}
