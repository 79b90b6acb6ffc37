/*
 * Phone login button handler: opens the phone login screen and records a login statistics event.
 * It leaves waitingLogin unset.
 */
package com.dallevex.meaningjokes.module.mine;

import android.view.View;

import com.dallevex.meaningjokes.util.JokeNavigator;

import module.dddz.report.event.StatTracker;

class PhoneLoginClickListener implements View.OnClickListener {
    final MineFragment fragment;

    PhoneLoginClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JokeNavigator.goToPhoneLogin(fragment._mActivity);
        StatTracker.getInstance(fragment._mActivity).onEvent("my_login");
    }
}
