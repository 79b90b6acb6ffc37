/*
 * Runs when the 700 ms timer that SplashActivity.scheduleMainNavigation sets up fires, and opens
 * the main page through JokeNavigator. The emitted timer value is cast to Long and not otherwise
 * used.
 */
package com.dallevex.meaningjokes.module.splash;

import com.dallevex.meaningjokes.util.JokeNavigator;

import io.reactivex.functions.Consumer;

class DelayedNavigateConsumer implements Consumer {

    final SplashActivity activity;

    DelayedNavigateConsumer(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The timer emits a single Long, so the cast holds for the only stream this consumer is
        // given.
        navigateToMain((Long) o);
    }

    public void navigateToMain(Long aLong) throws Exception {
        JokeNavigator.openMain(activity);
    }
}
