/*
 * Retry action for the empty and error views: shows the loading view, then reloads the first page.
 */
package com.dallevex.meaningjokes.module.message.list;

import android.view.View;

class MsgRetryListener implements View.OnClickListener {
    final MsgListFragment fragment;

    MsgRetryListener(MsgListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoading();
        fragment.loadMessages(0, fragment.msgType);
    }
}
