/*
 * Observer that TestLoadingAct.loadSuccess subscribes to the success sequence. Its success and
 * failure hooks are empty, so only BaseObserver's handling of the given StateListener can react to
 * the stream.
 */
package com.dallevex.meaningjokes.module.test;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;
import com.dallevex.keke.common.ui.state.StateListener;

class LoadingObserver extends BaseObserver<Integer> {

    final TestLoadingAct activity;

    LoadingObserver(TestLoadingAct activity, StateListener stateListener) {
        super(stateListener);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Integer s) {

    }

    @Override
    protected void onFailure(BaseException e) {

    }
}
