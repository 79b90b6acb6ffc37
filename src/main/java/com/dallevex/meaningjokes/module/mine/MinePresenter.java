/*
 * Presenter with no behavior beyond DisposableHolder, created by MineFragment.
 */
package com.dallevex.meaningjokes.module.mine;

import com.dallevex.keke.common.app.base.DisposableHolder;

public class MinePresenter extends DisposableHolder {
    public MinePresenter(Object view) {
        super(view);
    }
}
