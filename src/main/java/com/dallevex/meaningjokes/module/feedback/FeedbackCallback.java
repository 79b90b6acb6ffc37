/*
 * Adapts the Retrofit response for a feedback post to FeedbackListener, and does nothing when no
 * listener was given.
 */
package com.dallevex.meaningjokes.module.feedback;

import module.dddz.bean.AddFeedbackResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class FeedbackCallback implements Callback<AddFeedbackResponse> {
    final FeedbackListener listener;

    FeedbackCallback(FeedbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<AddFeedbackResponse> call, Response<AddFeedbackResponse> response) {
        if (listener != null) {
            // A null response counts as success with no body, and a non-2xx status counts as
            // failure; otherwise the parsed body, which may itself be null, is passed on.
            if (response == null) {
                listener.onSuccess(null);
            } else if (!response.isSuccessful()) {
                listener.onFailure();
            } else {
                listener.onSuccess(response.body());
            }
        }
    }

    @Override
    public void onFailure(Call<AddFeedbackResponse> call, Throwable t) {
        if (listener != null) {
            listener.onFailure();
        }
    }

}
