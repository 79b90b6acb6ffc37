package com.dallevex.keke.common.app.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter base: holds its view together with the subscriptions that belong to it.
 */
public class DisposableHolder<T> implements Releasable<T> {
    private CompositeDisposable compositeDisposable;
    public T view;

    public DisposableHolder(T view) {
        this.view = view;
    }

    @Override
    public void release() {
        clearDisposables();
        // After release the view is null; a later addDisposable starts a new container.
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
