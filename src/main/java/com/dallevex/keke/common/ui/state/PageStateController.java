/*
 * Swaps a view in place for error, loading or no-network pages inflated through a host, and
 * restores the original view on demand. The show methods touch views and belong on the UI thread,
 * while the async variants post small runnables to a main-looper handler so any thread can request
 * a change. The retry and no-network listeners are kept in fields so that the posted error and
 * no-network runnables reuse the last values set.
 */
package com.dallevex.keke.common.ui.state;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.keke.common.R;
import com.dallevex.keke.common.ui.widget.AnimatableView;

public final class PageStateController implements StateListener {
    /**
     * Package-visible so the posted runnables can read them; set by the show calls, by
     * setListeners or by the with methods.
     */
    View.OnClickListener retryListener;
    View.OnClickListener noNetListener;

    private StateHost host;
    /**
     * Bound to the main looper, so posted state changes run on the UI thread whatever thread posts
     * them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private View contentRoot;


    private PageStateController(StateHost stateHost) {
        this.host = stateHost;
    }

    public PageStateController(View contentView) {
        this(new ViewHost(contentView));
        // contentRoot is the window's content frame, or the content view itself when that lookup
        // finds nothing.
        View  rootView = contentView.getRootView();
        contentRoot = rootView.findViewById(android.R.id.content);
        if (contentRoot == null) {
            contentRoot = contentView;
        }
    }

    /**
     * 显示错误界面
     * @param errorMsg
     * @param errorResId
     * @param listener
     * @param isRefreshShow
     */
    @UiThread
    public void showError(String errorMsg, int errorResId, View.OnClickListener listener, boolean isRefreshShow) {
        // Stored before the page is built, so a later showErrorAsync reuses this listener, null
        // included.
        this.retryListener = listener;
        View errorPage = host.inflateLayout(R.layout.comm_exception);
        ImageView errorImg = (ImageView) errorPage.findViewById(R.id.exception_img);

        TextView exceptionTv = (TextView) errorPage.findViewById(R.id.exception_tv);
        TextView refreshTv = (TextView) errorPage.findViewById(R.id.refresh_tv);

        errorPage.setVisibility(View.VISIBLE);

        // An empty or null message leaves the layout's default text in place.
        if (!TextUtils.isEmpty(errorMsg)) {
            exceptionTv.setText(errorMsg);
        }

        errorImg.setImageResource(errorResId);


        // Clicks are forwarded through RetryClickListener; a null listener leaves the refresh view
        // without a click handler.
        if (listener != null) {
            refreshTv.setOnClickListener(PageStateController.this.new RetryClickListener(listener));
        }

        // true shows the refresh button; false leaves the layout's own visibility.
        if (isRefreshShow) {
            refreshTv.setVisibility(View.VISIBLE);
        }

        host.replaceContent(errorPage);
    }

    /**
     * 显示加载界面
     */
    @UiThread
    public void showLoading() {
        // Each call inflates a new page and a new drawable, so repeated calls replace the previous
        // loading view rather than reuse it.
        View loadingPage = host.inflateLayout(R.layout.comm_loading);
        AnimatableView progress = (AnimatableView)loadingPage.findViewById(R.id.loading_progress);

        com.scwang.smartrefresh.layout.internal.ProgressDrawable animationDrawable = new com.scwang.smartrefresh.layout.internal.ProgressDrawable();
        animationDrawable.setColor(0xff666666);
        progress.setImageDrawable(animationDrawable);
        progress.start();

        host.replaceContent(loadingPage);
    }

    /**
     * 显示无网络界面
     * @param listener
     */
    @UiThread
    public void showNoNetwork(View.OnClickListener listener) {
        this.noNetListener = listener;
        View noNetView = host.inflateLayout(R.layout.view_no_network);
        View llRoot = noNetView.findViewById(R.id.llNoNetWorkLayout);
        // A null listener disables the root so the page does not respond to taps.
        if (listener != null) {
            llRoot.setEnabled(true);
            llRoot.setOnClickListener(listener);
        }else {
            llRoot.setEnabled(false);
        }

        host.replaceContent(noNetView);
    }

    /**
     * 显示content
     */
    public void showContent() {
        // Puts the original view back into the slot captured by the host on its first replacement.
        host.restoreOriginal();
    }

    @Override
    public void showContentAsync() {
        // Each async call posts a fresh runnable; posts run in order, so the last request posted
        // is the state left showing.
        handler.post(new ContentRunnable(this));
    }

    @Override
    public void showErrorAsync() {
        handler.post(new ErrorRunnable(this));
    }

    @Override
    public void showLoadingAsync() {
        handler.post(new LoadingRunnable(this));
    }

    @Override
    public void showNoNetworkAsync() {
        handler.post(new NoNetworkRunnable(this));
    }

    /**
     * 代理 onClick 事件
     */
    private class RetryClickListener implements View.OnClickListener {

        private final View.OnClickListener listener;
        public RetryClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            this.listener.onClick(view);
        }
    }

    /**
     * Sets one listener for both retry and no-network, which the next async error or no-network
     * page will use.
     */
    public void setListeners(View.OnClickListener listeners) {
        this.retryListener = listeners;
        this.noNetListener = listeners;
    }

    public PageStateController withRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
        return this;
    }

    public PageStateController withNoNetListener(View.OnClickListener listener) {
        this.noNetListener = listener;
        return this;
    }
}
