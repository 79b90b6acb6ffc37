package com.dallevex.meaningjokes.module.mine;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dallevex.meaningjokes.module.login.LoginHelper;

import module.dddz.report.event.StatTracker;

class WxLoginClickListener implements View.OnClickListener {
    final MineFragment fragment;

    WxLoginClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Set before the login starts, so the later LoginEvent shows its success or failure toast.
        // The host activity must be an AppCompatActivity.
        fragment.waitingLogin = true;
        LoginHelper.loginWeChat((AppCompatActivity) fragment.getActivity());
        StatTracker.getInstance(fragment._mActivity).onEvent("my_login");
    }
}
