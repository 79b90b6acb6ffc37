/*
 * Abstract, so a concrete subclass is needed; the constructor passes the view straight to
 * DisposableHolder.
 */
package com.dallevex.meaningjokes.module.test;

import com.dallevex.keke.common.app.base.DisposableHolder;

public abstract class TestPresenter<T> extends DisposableHolder<T> {
    public TestPresenter(T view) {
        super(view);
    }
}
