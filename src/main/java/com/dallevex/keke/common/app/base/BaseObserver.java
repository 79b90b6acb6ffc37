/*
 * Rx observer base that turns stream events into success and failure callbacks, and into
 * page-state changes on an optional StateListener held weakly. onNext counts a null item or a
 * non-success HttpResult code as failure. onError maps the Throwable through
 * BaseException.buildException, posts session events for 400 and 401, and then shows the
 * no-network or the error state. onStart shows loading and onComplete shows content.
 */
package com.dallevex.keke.common.app.base;

import com.dallevex.keke.common.app.event.SessionEvents;
import com.dallevex.keke.common.ui.state.StateListener;
import com.dallevex.keke.common.utils.NetworkUtils;

import java.lang.ref.WeakReference;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import module.dddz.web.HttpResult;

import org.greenrobot.eventbus.EventBus;

/**
 * 数据加载监听
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {
    private static final String TAG = "BaseObserver";

    /**
     * Held weakly so the observer does not keep the page alive; it is null when built without a
     * listener, so each state call checks both the reference and its target.
     */
    WeakReference<StateListener> viewRef;

    public BaseObserver() {

    }

    /**
     * @param stateListener 引用
     */
    public BaseObserver(StateListener stateListener) {
        if (stateListener != null) {
            viewRef = new WeakReference<>(stateListener);
        }
    }

    @Override
    public void onStart() {
        if (viewRef !=null) {
            StateListener stateListener = viewRef.get();
            if (stateListener != null)
                stateListener.showLoadingAsync();
        }
    }

    @Override
    public void onNext(@NonNull T t) {
        // Example: an HttpResult with code 500 gives onFailure(500, message), while code 0 or 200
        // passes the whole result to onSuccess.
        if (t == null) {
            onFailure(new BaseException(BaseException.ERRCODE_EMPTY));
        } else if (t instanceof HttpResult) {
            HttpResult result = (HttpResult) t;
            if (!isSuccessCode(result.code)) {
                onFailure(new BaseException(result.code, result.message));
            } else {
                onSuccess(t);
            }
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // onFailure runs before the session event and before the state change.
        BaseException baseException = BaseException.buildException(e);
        onFailure(baseException);
        dispatchErrorEvent(baseException);
        // The no-network state is chosen from the device's network state when the error arrives,
        // not from the exception type.
        if (!NetworkUtils.isNetworkAvailable(BaseApp.app)) {
            onNoNetwork();
        } else {
            showError();
        }
    }

    @Override

    public void onComplete() {
        if (viewRef != null) {
            StateListener stateListener = viewRef.get();
            if (stateListener != null)
                stateListener.showContentAsync();
        }

    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(BaseException exception);

    protected boolean isSuccessCode(int code) {
        // Both 0 and 200 count as success; subclasses may override this.
        return code == 0 || code == 200;
    }

    /**
     * 显示加载异常
     */
    protected void showError() {
        if (viewRef != null) {
            StateListener stateListener = viewRef.get();
            if (stateListener != null)
                stateListener.showErrorAsync();
        }
    }

    public void onNoNetwork() {
        if (viewRef != null) {
            StateListener stateListener = viewRef.get();
            if (stateListener != null)
                stateListener.showNoNetworkAsync();
        }
    }

    private void dispatchErrorEvent(BaseException exception) {
        if (exception != null) {
            // Called only from onError, so a 400 or 401 arrives here only as a BaseException
            // passed through unchanged; a failing HttpResult code in onNext posts no event.
            if (exception.getmErrCode() == BaseException.ERRCODE_TAKE_OUT) {
                EventBus.getDefault().post(new SessionEvents.KickOutEvent());
            } else if (exception.getmErrCode() == BaseException.ERRCODE_COOKIE_FAIL) {
                EventBus.getDefault().post(new SessionEvents.CookieFailEvent());
            }
        }
    }
}
