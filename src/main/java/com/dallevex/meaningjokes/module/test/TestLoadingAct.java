/*
 * Three buttons each start a fresh RxJava load from an ObservableOnSubscribe source. Each load
 * runs on the io scheduler and is delivered on the main thread to an observer that also receives
 * stateView as its StateListener. initViews looks up the views and then builds stateView around
 * showText, and bindListeners wires the three buttons.
 */
package com.dallevex.meaningjokes.module.test;

import android.os.Bundle;
import android.widget.TextView;

import com.dallevex.keke.common.app.base.BaseActivity;
import com.dallevex.keke.common.ui.state.PageStateController;
import com.dallevex.meaningjokes.R;

import io.reactivex.Observable;

/**
 * Test screen driving PageStateController through a successful load, a failing load and a
 * no-network failure.
 */
public class TestLoadingAct extends BaseActivity {

    TextView showText;
    TextView loadText;
    TextView loadFailText;
    TextView noNetworkText;
    PageStateController stateView;

    @Override
    protected void initRootFragment(Bundle savedInstanceState) {

    }

    /**
     * Needs showText to be set already, so initViews calls it only after the lookups. Both
     * listeners are registered on the controller, not on any view.
     */
    private void initStateView() {
        stateView = new PageStateController(showText);

        stateView.withNoNetListener(new LoadingClickListener(this));

        stateView.withRetryListener(new RetryClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_loading;
    }

    @Override
    protected void initViews() {
        showText = findViewById(R.id.txtShow);
        loadText = findViewById(R.id.txtLoad);
        loadFailText = findViewById(R.id.txtLoadFail);
        noNetworkText = findViewById(R.id.txtLoadNoNetwork);

        initStateView();
    }

    @Override
    protected void bindListeners() {
        loadText.setOnClickListener(new ReloadClickListener(this));

        loadFailText.setOnClickListener(new LoadFailClickListener(this));

        noNetworkText.setOnClickListener(new NoNetworkClickListener(this));
    }

    final void loadFail() {
        // Each click subscribes again without keeping the subscription, so quick repeated clicks
        // run loads side by side.
        Observable.create(new LoadFailSource(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadFailObserver(this, stateView));
    }

    final void loadNoNetwork() {
        Observable.create(new NoNetworkEmitter(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoadingObserver(this, stateView));
    }

    /**
     * The source sleeps two seconds between values. subscribeOn keeps that sleep on an io thread,
     * and observeOn delivers each value to LoadingObserver on the main thread.
     */
    final void loadSuccess() {
        Observable.create(new SuccessSequenceSource(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver(this, stateView));
    }
}
