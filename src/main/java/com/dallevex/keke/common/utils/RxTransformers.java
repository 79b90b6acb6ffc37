package com.dallevex.keke.common.utils;

import com.dallevex.keke.common.app.base.BaseException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import module.dddz.web.HttpResult;

/**
 * Compose-able transformers for requests.
 */
public class RxTransformers {

    /**
     * Subscribes on the io scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Unwraps HttpResult: codes 0 and 200 emit data; any other code fails with
     * BaseException(code, message); a success without data fails with ERRCODE_EMPTY (RxJava 2
     * cannot emit null). Runs on io and delivers on the main thread.
     */
    public static <T> ObservableTransformer<HttpResult<T>, T> handleResult() {
        return new ObservableTransformer<HttpResult<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<HttpResult<T>> upstream) {
                return upstream.flatMap(new Function<HttpResult<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(HttpResult<T> result) {
                        if (result.code != 0 && result.code != 200) {
                            return Observable.error(new BaseException(result.code, result.message));
                        }
                        if (result.data == null) {
                            return Observable.error(new BaseException(BaseException.ERRCODE_EMPTY));
                        }
                        return Observable.just(result.data);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
