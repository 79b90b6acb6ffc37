package com.dallevex.keke.common.app.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds a value together with the subscriptions that belong to it.
 */
public class DisposableHolder<T> implements Releasable<T> {
    private CompositeDisposable compositeDisposable;
    public T value;

    public DisposableHolder(T value) {
        this.value = value;
    }

    @Override
    public void release() {
        clearDisposables();
        // After release the value is null; a later addDisposable starts a new container.
        value = null;
    }

    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.a(disposable);
    }

    public void clearDisposables() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}
