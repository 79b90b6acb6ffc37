/*
 * Observer variant that also treats a successful HttpResult with null data as a failure. It calls
 * onFailure with ERRCODE_EMPTY and the server message, then shows the error state. The other cases
 * behave as in BaseObserver.
 */
package com.dallevex.keke.common.app.base;

import com.dallevex.keke.common.ui.state.StateListener;

import module.dddz.web.HttpResult;

/**
 * 数据加载监听
 */
public abstract class BaseDataObserver<T> extends BaseObserver<T> {

    public BaseDataObserver() {

    }

    public BaseDataObserver(StateListener stateListener) {
        super(stateListener);
    }

    @Override
    public void onNext(T t) {
        if (t == null) {
            onFailure(new BaseException(BaseException.ERRCODE_EMPTY));
        } else if (t instanceof HttpResult) {
            HttpResult result = (HttpResult) t;
            if (!isSuccessCode(result.code)) {
                onFailure(new BaseException(result.code, result.message));
            } else {
                // Example: code 200 with data null gives onFailure(-1005, message) and then
                // showError, and onSuccess is not called.
                if (result.data == null) {
                    onFailure(new BaseException(BaseException.ERRCODE_EMPTY, result.message));
                    showError();
                } else {
                    onSuccess(t);
                }
            }
        } else {
            onSuccess(t);
        }
    }
}
