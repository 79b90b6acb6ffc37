/*
 * Retrofit interface for posting user feedback; the fields travel as query parameters on the POST
 * rather than in a body.
 */
package com.dallevex.meaningjokes.module.feedback;

import java.util.Map;

import module.dddz.bean.AddFeedbackResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface FeedbackApi {

    @POST("addFeedBack")
    Call<AddFeedbackResponse> submitFeedback(
            @QueryMap Map<String, Object> params
    );
}
