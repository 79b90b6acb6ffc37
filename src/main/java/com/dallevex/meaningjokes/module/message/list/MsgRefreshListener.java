package com.dallevex.meaningjokes.module.message.list;

import android.support.annotation.NonNull;

/**
 * Pull-to-refresh always reloads from the first page (loadType 0).
 */
class MsgRefreshListener implements com.scwang.smartrefresh.layout.b.d {
    final MsgListFragment fragment;

    MsgRefreshListener(MsgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a_(@NonNull com.scwang.smartrefresh.layout.a.i refreshLayout) {
        fragment.loadMessages(0, fragment.msgType);
    }
}
