/*
 * Observer of Integer values for a DebugActivity. onNext forwards each value to handleValue, a
 * public method a subclass in this package can override. Subscription, error and completion are
 * ignored.
 */
package com.dallevex.meaningjokes.module.test;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class DebugObserver implements Observer<Integer> {
    final DebugActivity activity;

    DebugObserver(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Integer integer) {
        handleValue(integer);
    }

    /**
     * Empty here, so emitted values have no effect unless a subclass overrides it.
     */
    public void handleValue(Integer integer) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
