/*
 * Test source that emits 1 and 2, sleeps two seconds on the subscribing thread, emits 3 and
 * completes. loadSuccess subscribes it on the io scheduler, so the main thread is not blocked.
 */
package com.dallevex.meaningjokes.module.test;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class SuccessSequenceSource implements ObservableOnSubscribe<Integer> {

    final TestLoadingAct activity;

    SuccessSequenceSource(TestLoadingAct activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> e) throws Exception {

        e.onNext(1);
        e.onNext(2);
        Thread.sleep(2000);
        e.onNext(3);
        e.onComplete();
    }
}
