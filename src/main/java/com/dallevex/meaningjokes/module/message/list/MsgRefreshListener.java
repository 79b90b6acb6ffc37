/*
 * Pull-to-refresh handler that reloads the fragment's message list from the first page with its
 * message type.
 */
package com.dallevex.meaningjokes.module.message.list;

import android.support.annotation.NonNull;

class MsgRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final MsgListFragment fragment;

    MsgRefreshListener(MsgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadMessages(0, fragment.msgType);
    }
}
