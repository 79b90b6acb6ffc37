/*
 * A home-feed screen that shows a pull-to-refresh list of feed entries, with a feed type taken
 * from its arguments. initViews builds the list and autoplay helper, then initListeners wires the
 * refresh, load-more, item, attach and scroll listeners and issues the first load through the
 * FeedPresenter. The FeedView methods (setFeeds, appendFeeds and the state methods) update the
 * adapter, the refresh layout and the loading, empty and error views. The helper listener classes
 * read and write the package-private fields hasMore, adapter, scrollState and autoPlayHelper, so
 * initViews must run before any of them fires. EventBus events scroll to the top and refresh, or
 * re-check whether scroll-driven autoplay is on.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.keke.common.app.ui.toolbar.IToolbar;
import com.dallevex.keke.common.ui.recyclerview.DividerItemDecoration;
import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.base.BaseToolbarFragment;
import com.dallevex.meaningjokes.event.Events.FeedRefreshEvent;
import com.dallevex.meaningjokes.event.Events.HomeSelectedEvent;
import com.dallevex.meaningjokes.module.home.autoplay.calculator.ListViewActiveCalculator;
import com.dallevex.meaningjokes.module.home.autoplay.scroll.LinearLayoutAccessor;
import com.dallevex.meaningjokes.module.settings.WifiAutoPlayPrefs;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import module.dddz.report.event.StatTracker;
import module.dddz.web.FeedInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedFragment extends BaseToolbarFragment implements FeedView {
    private static final String PARAM_FEED_TYPE = "feedType";

    /**
     * Passed to both the empty and the error view as their retry action.
     */
    private View.OnClickListener clickListener = new FeedClickListener(this);

    /**
     * Added or removed by autoPlay according to the Wi-Fi autoplay setting.
     */
    private RecyclerView.OnScrollListener scrollListener = new FeedScrollListener(this);

    private RecyclerView.OnChildAttachStateChangeListener attachStateListener = new FeedAttachStateListener(this);

    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    /**
     * Set through setHasMore; LoadMoreListener reads it to choose between requesting more and
     * ending load-more, and it starts false until set.
     */
    boolean hasMore;

    FeedAdapter adapter;

    /**
     * Latest state recorded by FeedScrollListener and passed to autoPlayHelper on every scroll.
     */
    int scrollState;

    /**
     * Picks which row is active for autoplay; built in initViews from the adapter and the list's
     * layout manager.
     */
    ListViewActiveCalculator autoPlayHelper;

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int feedType;

    /**
     * Keeping the feed type in the arguments bundle lets it survive fragment recreation;
     * readArguments restores it.
     */
    public static FeedFragment newInstance(int mFeedType) {
        Bundle args = new Bundle();
        args.putInt(PARAM_FEED_TYPE, mFeedType);
        FeedFragment fragment = new FeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        if (getArguments() != null) {
            feedType = getArguments().getInt(PARAM_FEED_TYPE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comm_refresh;
    }

    @Override
    protected View createRootView() {
        return null;
    }

    @Override
    protected IToolbar getToolbar() {
        return null;
    }

    /**
     * Ends the refresh animation and re-enables load-more, which LoadMoreListener may have marked
     * as having no more data.
     */
    @Override
    public void onRequestFinished() {
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);
    }

    @Override
    protected void initViews() {
        // Paired with unregisterEventBus in onDestroyView, so subscriptions live only as long as
        // the view.
        registerEventBus();
        refreshLayout = findView(R.id.refresh_ly);
        recyclerView = findView(R.id.refresh_rv);
        adapter = new FeedAdapter(recyclerView, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        // The calculator gets the same layout manager instance the list uses, so the positions it
        // reads match the rows on screen.
        autoPlayHelper = new ListViewActiveCalculator(adapter,
                new LinearLayoutAccessor(layoutManager, recyclerView));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(_mActivity, 1));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // Runs before the first load so the scroll listener already matches the current autoplay
        // setting.
        autoPlay(null);
        recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
        adapter.setListener(new FeedItemListener(this));
        initStateView(refreshLayout);
        showLoadingState();
        // The first load uses page 0 and sourceType 0. Refresh and retry use sourceType 1, and
        // load-more uses page 1.
        loadFeeds(0, 0);
    }

    /**
     * First load, refresh, retry and load-more all pass through here, so each request is also
     * counted as a homepage_getlist event; the cast relies on createPresenter returning
     * newPresenter's FeedPresenter.
     */
    void loadFeeds(int page, int sourceType) {
        ((FeedPresenter) getPresenter()).loadFeeds(page, sourceType);
        StatTracker.getInstance(_mActivity).onEvent("homepage_getlist");
    }

    @Override
    protected DisposableHolder createPresenter() {
        return newPresenter();
    }

    @Override
    public void setFeeds(List<FeedInfo> feeds) {
        // when the list already has items, an extra entry of feed type 1 goes after the new feeds
        if (adapter.getItemCount() != 0) {
            // The caller's list is modified here, so it must be mutable; for example 10 refreshed
            // feeds on a non-empty list become 11 prepended entries.
            FeedInfo feedInfo = new FeedInfo();
            feedInfo.setFeedType(1);
            feeds.add(feedInfo);
        }
        adapter.prependFeeds(feeds);
    }

    @Override
    public void appendFeeds(List<FeedInfo> feeds) {
        // Load-more animation is finished after every append, whether or not more pages remain.
        adapter.appendFeeds(feeds);
        showNoMoreData();
    }


    @Override
    public void showNoMoreData() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void showContentState() {
        hideLoadingView();
    }

    @Override
    public void showLoadingState() {
        showLoadingView();
    }

    @Override
    public void showEmptyState() {
        // When items are already shown, an empty result keeps the old list and only redraws it;
        // the empty view appears only on an empty list.
        if (adapter.getItemCount() != 0) {
            adapter.notifyDataSetChanged();
        } else {
            showEmpty("", clickListener);
        }
    }

    @Override
    public void showLoadFailure() {
        // Same split as showEmptyState, but the toast is shown in both cases.
        if (adapter.getItemCount() != 0) {
            adapter.notifyDataSetChanged();
        } else {
            showError("", clickListener);
        }
        ToastUtils.show(R.string.no_data_error);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void autoRefresh(FeedRefreshEvent event) {
        // Scrolling first keeps the refresh header at the top of the list when autoRefresh starts
        // a refresh through RefreshListener.
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    /**
     * Also called directly from initListeners with null, so the event argument must not be used.
     * Removing first keeps scrollListener from being added twice; other scroll listeners stay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void autoPlay(HomeSelectedEvent event) {
        recyclerView.removeOnScrollListener(scrollListener);
        // The setting is read on every call, so a change applies at the next HomeSelectedEvent.
        if (WifiAutoPlayPrefs.isWifiAutoPlay()) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Protected factory that a subclass can override; its return type keeps the cast in loadFeeds
     * valid.
     */
    protected FeedPresenter newPresenter() {
        return new FeedPresenter(this);
    }

}
