/*
 * A DisposableHolder whose only addition is a public constructor that passes bindObject up.
 */
package com.dallevex.meaningjokes.base;

import com.dallevex.keke.common.app.base.DisposableHolder;

public class BasePresenter extends DisposableHolder{

    public BasePresenter(Object bindObject) {
        super(bindObject);
    }
}
