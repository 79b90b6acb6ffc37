package com.dallevex.meaningjokes.module.message.list;

import android.support.annotation.NonNull;

/**
 * A next page is requested only if the last response said more exist.
 */
class MsgLoadMoreListener implements com.scwang.smartrefresh.layout.b.b {
    final MsgListFragment fragment;

    MsgLoadMoreListener(MsgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(@NonNull com.scwang.smartrefresh.layout.a.i refreshLayout) {
        if (fragment.hasMore) {
            fragment.loadMessages(1, fragment.msgType);
        } else {
            refreshLayout.n();
        }
    }
}
