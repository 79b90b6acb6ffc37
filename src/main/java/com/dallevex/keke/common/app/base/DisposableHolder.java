package com.dallevex.keke.common.app.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds a value together with the subscriptions that belong to it.
 */
public class DisposableHolder<T> implements Releasable<T> {
    private CompositeDisposable compositeDisposable;
    public T view;

    public DisposableHolder(T value) {
        this.view = value;
    }

    @Override
    public void release() {
        clearDisposables();
        // After release the value is null; a later addDisposable starts a new container.
        view = null;
    }

    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public void clearDisposables() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}
