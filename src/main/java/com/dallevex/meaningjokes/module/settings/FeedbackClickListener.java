/*
 * Click handler for the settings feedback item. It pushes a new FeedbackFragment through the
 * settings fragment's start method.
 */
package com.dallevex.meaningjokes.module.settings;

import android.view.View;

import com.dallevex.meaningjokes.module.feedback.FeedbackFragment;

class FeedbackClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;

    FeedbackClickListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onClick(View v) {
        settingFragment.start(new FeedbackFragment());
    }
}
