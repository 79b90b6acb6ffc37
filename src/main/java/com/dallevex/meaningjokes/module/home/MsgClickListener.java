package com.dallevex.meaningjokes.module.home;

import android.view.View;

import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.message.MessageFragment;

import module.dddz.report.event.StatTracker;

class MsgClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    MsgClickListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        if (!LoginHelper.checkLoginAndPrompt(fragment.getActivity())) {
            StatTracker.getInstance(fragment.getActivity()).onEvent("navigation_message");
            if (fragment.getParentBaseFragment() != null) {
                fragment.getParentBaseFragment().start(MessageFragment.newInstance(0));
            }
        }
    }
}
