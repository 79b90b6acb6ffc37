/*
 * Observer for TestLoadingAct that hands its StateListener to BaseObserver. Both its success and
 * failure callbacks are empty, so it adds no handling of its own to either outcome.
 */
package com.dallevex.meaningjokes.module.test;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;
import com.dallevex.keke.common.ui.state.StateListener;

class LoadFailObserver extends BaseObserver<Integer> {
    final TestLoadingAct activity;

    LoadFailObserver(TestLoadingAct testLoadingAct, StateListener listener) {
        super(listener);
        this.activity = testLoadingAct;
    }

    @Override
    protected void onSuccess(Integer value) {

    }

    @Override
    protected void onFailure(BaseException baseException) {

    }
}
