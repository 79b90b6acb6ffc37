package com.dallevex.meaningjokes.module.user.info;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Parses assets/area.json off the main thread and emits whether any area was read.
 */
class AreaDataSource implements ObservableOnSubscribe<Boolean> {
    final UserInfoPresenter presenter;

    AreaDataSource(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        emitter.onNext(presenter.parseAreaData());
        emitter.onComplete();
    }
}
