/*
 * Toolbar fragment for the TestView role. createPresenter gets its presenter from the overridable
 * buildPresenter. The hooks for reading arguments, setting up listeners and setting up views all
 * do nothing.
 */
package com.dallevex.meaningjokes.module.test;

import android.os.Bundle;
import android.view.View;

import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.meaningjokes.base.ToolbarLayoutFragment;

public class TestFragment extends ToolbarLayoutFragment implements TestView {

    @Override
    protected int getContentLayoutResId() {
        // Resource ids are never 0, so this names no layout; getContentView also returns null.
        return 0;
    }

    @Override
    protected DisposableHolder createPresenter() {
        return buildPresenter();
    }

    /**
     * A subclass can override this to supply a TestPresenter; the default null leaves the fragment
     * with no presenter.
     */
    protected TestPresenter buildPresenter() {
        return null;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {

    }
}
