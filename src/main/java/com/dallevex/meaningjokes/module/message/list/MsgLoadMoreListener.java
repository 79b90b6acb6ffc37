/*
 * Load-more handler for a message list. It requests the next page when the fragment reports more
 * data; otherwise it ends loading and marks the list as having no more data.
 */
package com.dallevex.meaningjokes.module.message.list;

import android.support.annotation.NonNull;

class MsgLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final MsgListFragment fragment;

    MsgLoadMoreListener(MsgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (fragment.hasMore) {
            fragment.loadMessages(1, fragment.msgType);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
