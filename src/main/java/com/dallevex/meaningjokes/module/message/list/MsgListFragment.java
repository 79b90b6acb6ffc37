/*
 * Shows one message list, comments or likes according to the msgType argument, inside a
 * pull-to-refresh layout backed by MsgAdapter. initListeners registers for events, shows the
 * loading view and requests the first page. Refresh, retry and every NewMessageEvent request page
 * 0 again, while load-more requests another page only when hasMore is set. MsgListPresenter
 * reports back through the MessageView methods, and updateTabBadge forwards counts to the parent
 * MessageFragment.
 */
package com.dallevex.meaningjokes.module.message.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.base.BaseToolbarFragment;
import com.dallevex.meaningjokes.event.Events;
import com.dallevex.meaningjokes.module.message.MessageFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import module.dddz.web.MsgInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgListFragment extends BaseToolbarFragment implements MessageView {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private MsgAdapter adapter;

    /**
     * Package-private so the listener classes can read it; it remains 0 when the fragment has no
     * arguments.
     */
    int msgType;
    /**
     * Written by the presenter through setHasMore and read by MsgLoadMoreListener to decide
     * between a request and a no-more-data state.
     */
    boolean hasMore;

    /**
     * One listener instance serves both the empty view and the error view.
     */
    private View.OnClickListener retryListener = new MsgRetryListener(this);

    @Override
    protected MsgListPresenter createPresenter() {
        return new MsgListPresenter(this);
    }

    public static MsgListFragment newInstance(int msgType) {
        Bundle bundle = new Bundle();
        bundle.putInt("msgType", msgType);
        MsgListFragment fragment = new MsgListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        if (getArguments() != null) {
            msgType = getArguments().getInt("msgType");
        }
    }

    @Override
    protected void initViews() {
        refreshLayout = findView(R.id.refresh_ly);
        recyclerView = findView(R.id.refresh_rv);

        // Starts with an empty list; rows arrive later through setMessages and addMessages.
        adapter = new MsgAdapter(_mActivity, new ArrayList<MsgInfo>(), msgType, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // Paired with unregisterEventBus in onDestroyView.
        registerEventBus();

        refreshLayout.setOnRefreshListener(new MsgRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new MsgLoadMoreListener(this));

        initStateView(refreshLayout);
        showLoading();

        loadMessages(0, msgType);
    }

    /**
     * A loadType of 0 restarts from offset 0, and 1 continues from the presenter's stored page.
     * The second parameter is sent as the message type of the request.
     */
    void loadMessages(int loadType, int MsgType) {
        ((MsgListPresenter) getPresenter()).requestMessages(loadType, MsgType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comm_refresh;
    }

    @Override
    protected View createRootView() {
        return null;
    }

    public void showContent() {
        hideLoadingView();
    }

    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showEmptyState() {
        if (msgType == MessageFragment.TYPE_COMMENT) {
            showEmpty(BaseApp.app.getString(R.string.msg_comment_nodata), retryListener);
        } else {
            showEmpty(BaseApp.app.getString(R.string.msg_like_nodata), retryListener);
        }
    }

    @Override
    public void showLoadFailure() {
        // A failure while rows are already shown keeps them and only redraws. The error view
        // appears only when the list is empty.
        if (adapter.getItemCount() != 0) {
            adapter.notifyDataSetChanged();
        } else {
            showError("", retryListener);
        }
    }

    @Override
    public void showLoadingState() {
        showError("", retryListener);
    }

    @Override
    public void showContentState() {
        showContent();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Clearing the no-more-data flag lets load-more work again after an earlier
        // finishLoadMoreWithNoMoreData.
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void setMessages(List<MsgInfo> list) {
        // Replaces all rows; addMessages appends instead.
        adapter.clear();
        adapter.addData(list);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void addMessages(List<MsgInfo> list) {
        adapter.addData(list);
    }

    @Override
    public void updateTabBadge(int totalCount, int unreadCount) {
        // Assumes this list is a child of MessageFragment, as MessageFragment.initViews arranges;
        // any other parent fails the cast.
        MessageFragment messageFragment = (MessageFragment) getParentFragment();
        messageFragment.updateTabBadge(msgType, totalCount, unreadCount);
    }

    @Override
    public void onDestroyView() {
        unregisterEventBus();

        super.onDestroyView();
    }

    /**
     * Any NewMessageEvent reloads this list from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMsg(Events.NewMessageEvent event) {
       loadMessages(0, msgType);
    }

}
