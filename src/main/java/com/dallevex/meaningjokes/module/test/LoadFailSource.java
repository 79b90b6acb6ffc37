/*
 * Test source that emits 1 and 2, blocks the subscribing thread for two seconds, emits 3, and then
 * ends the stream with an error carrying a fixed message.
 */
package com.dallevex.meaningjokes.module.test;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class LoadFailSource implements ObservableOnSubscribe<Integer> {
    final TestLoadingAct activity;

    LoadFailSource(TestLoadingAct testLoadingAct) {
        this.activity = testLoadingAct;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> e) throws Exception {
        e.onNext(1);
        e.onNext(2);
        Thread.sleep(2000);
        e.onNext(3);
        e.onError(new Exception("测试失败"));
    }
}
