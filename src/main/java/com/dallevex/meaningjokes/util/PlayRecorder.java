package com.dallevex.meaningjokes.util;

import com.dallevex.keke.common.log.Logger;
import com.dallevex.meaningjokes.biz.constant.ActionTypes;
import com.dallevex.meaningjokes.biz.net.ApiRequests;

import io.reactivex.functions.Consumer;

/**
 * Tells the server that a joke's video was played (/content/joke/opt with action "play").
 * Fire and forget: the result is only logged.
 */
public class PlayRecorder {
    private static final String TAG = "PlayRecorder";

    public static void recordPlay(final long jokeId) {
        ApiRequests.jokeOpt(jokeId, ActionTypes.ACTION_PLAY).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) {
                Logger.debug(TAG, "play recorded " + jokeId);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Logger.error(TAG, "play record failed " + jokeId + ": " + throwable.getMessage());
            }
        });
    }
}
