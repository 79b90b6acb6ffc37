/*
 * Page fragment base that keeps a typed copy of its presenter. After BaseToolbarFragment.onCreate
 * builds the presenter, it caches that same object, cast to E, in typedPresenter. The BaseFragment
 * hooks are stubbed with empty, zero or null defaults for subclasses to replace.
 */
package com.dallevex.meaningjokes.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dallevex.keke.common.app.base.DisposableHolder;

public abstract class BasePageFragment<E extends DisposableHolder> extends BaseToolbarFragment {

    /**
     * Null until onCreate runs. Code that reads it earlier sees null, even though getPresenter()
     * would create a presenter lazily.
     */
    protected E typedPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same instance getPresenter() holds, so onDestroy releases it.
        typedPresenter = (E) getPresenter();
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        // nothing
    }

    @Override
    protected void initViews() {

    }


    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected View createRootView() {
        return null;
    }

    @Override
    protected abstract E createPresenter();

}
