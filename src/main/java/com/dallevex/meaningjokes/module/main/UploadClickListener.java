/*
 * Handles taps on the middle upload item of MainFragment by logging a stat event and opening
 * PublishFragment when the login check allows it.
 */
package com.dallevex.meaningjokes.module.main;

import android.view.View;

import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.publish.PublishFragment;

import module.dddz.report.event.StatTracker;

class UploadClickListener implements View.OnClickListener {
    final MainFragment fragment;
    UploadClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // The stat event is recorded before the login check, so it counts taps even when the login
        // prompt appears instead.
        StatTracker.getInstance(fragment._mActivity).onEvent("navigation_upload");
        // 发布
        if (!LoginHelper.checkLoginAndPrompt(fragment.getActivity()))  {
            // Reached only when checkLoginAndPrompt returns false, which this code treats as no
            // prompt being needed.
            fragment.start(PublishFragment.newInstance());
        }
    }
}
