/*
 * Test source that emits 1 and 2, blocks its thread for two seconds, emits 3 and then fails with a
 * NoNetworkException. loadNoNetwork subscribes it on the io scheduler, so the sleep stays off the
 * main thread.
 */
package com.dallevex.meaningjokes.module.test;

import com.dallevex.meaningjokes.biz.net.retrofit.NoNetworkException;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class NoNetworkEmitter implements ObservableOnSubscribe<Integer> {

    final TestLoadingAct activity;

    NoNetworkEmitter(TestLoadingAct activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> e) throws Exception {

        e.onNext(1);
        e.onNext(2);
        Thread.sleep(2000);
        e.onNext(3);
        e.onError(new NoNetworkException("测试失败"));
    }
}
