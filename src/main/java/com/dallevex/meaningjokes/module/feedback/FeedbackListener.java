/*
 * Callback for a feedback submission: a success carrying the optional parsed response, or a
 * failure.
 */
package com.dallevex.meaningjokes.module.feedback;

import android.support.annotation.Nullable;

public interface FeedbackListener {
    void onSuccess(@Nullable Object object);

    void onFailure();
}
