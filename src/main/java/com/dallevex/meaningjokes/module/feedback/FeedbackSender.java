/*
 * Sends user feedback to a separate feedback server through its own Retrofit client, which is
 * built on first use and then reused. submitFeedback builds the parameter map and enqueues the
 * call, so it returns before the request ends, and the result reaches the listener through
 * FeedbackCallback.
 */
package com.dallevex.meaningjokes.module.feedback;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.utils.AppUtils;
import com.dallevex.keke.common.utils.DeviceUtils;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.login.LoginHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @desc 意见反馈
 */
public class FeedbackSender {
    /**
     * Read when the class initialises, so BaseApp.app must already be set before any member here
     * is first used.
     */
    private static final String BASE_URL = BaseApp.app.getString(R.string.feedback_url);

    private static Retrofit retrofit;
    private static FeedbackApi api;

    /**
     * Fixed device type and app id sent with every submission.
     */
    private static final int DEVICE_TYPE = 2;
    private static final int APP_ID = 500;

    private static Retrofit createRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(new OkHttpClient())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static FeedbackApi getApi() {
        if (api == null) {
            api = createRetrofit().create(FeedbackApi.class);
        }
        return api;
    }

    public static void submitFeedback(String feedback, FeedbackListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("fbType", "用户反馈");
        params.put("fbDetails", feedback);
        params.put("uid", LoginHelper.getUserIdString());
        params.put("deviceType", DEVICE_TYPE);
        params.put("appId", APP_ID);
        params.put("device", DeviceUtils.getDeviceName());
        params.put("appVersion", AppUtils.getVersionName());

        // enqueue runs the request off the calling thread, and Retrofit on Android delivers the
        // callbacks on the main thread.
        getApi().submitFeedback(params).enqueue(new FeedbackCallback(listener));
    }
}
