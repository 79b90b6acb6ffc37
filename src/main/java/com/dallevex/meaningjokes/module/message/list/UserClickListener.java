/*
 * Avatar click handler that opens the sender's profile. It starts UserDetailFragment from the list
 * fragment's parent, which must be a BaseToolbarFragment.
 */
package com.dallevex.meaningjokes.module.message.list;

import android.view.View;

import com.dallevex.meaningjokes.base.BaseToolbarFragment;
import com.dallevex.meaningjokes.module.user.UserDetailFragment;

import module.dddz.web.MsgInfo;

class UserClickListener implements View.OnClickListener {
    final MsgItemDelegate delegate;
    final MsgInfo info;

    UserClickListener(MsgItemDelegate delegate, MsgInfo info) {
        this.delegate = delegate;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        BaseToolbarFragment msgFragment = (BaseToolbarFragment) delegate.fragment.getParentFragment();
        msgFragment.start(UserDetailFragment.newInstance(info.getFromUid()));
    }
}
