/*
 * Click handler for the debug text, which SettingFragment shows only in snapshot or debuggable
 * builds. It opens the debug page.
 */
package com.dallevex.meaningjokes.module.settings;

import android.view.View;

import com.dallevex.meaningjokes.util.JokeNavigator;

class DebugClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;

    DebugClickListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onClick(View v) {
        JokeNavigator.openDebugPage(settingFragment.getActivity());
    }
}
