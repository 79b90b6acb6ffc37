/*
 * Receives the result of area parsing. It records in presenter.areaLoaded whether any data was
 * read, so later area taps open the picker directly, and it shows a toast if parsing threw.
 */
package com.dallevex.meaningjokes.module.user.info;

import io.reactivex.observers.DisposableObserver;

/**
 * Opens the area picker once the area data is read.
 */
class AreaDataObserver extends DisposableObserver<Boolean> {
    final UserInfoPresenter presenter;

    AreaDataObserver(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Boolean loaded) {
        presenter.areaLoaded = loaded;
        // When false, areaLoaded stays false and the next area tap runs loadAreaData again.
        if (loaded) {
            presenter.showAreaPicker();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (presenter.view != null) {
            presenter.view.showToast("地区数据读取失败");
        }
    }

    @Override
    public void onComplete() {
    }
}
