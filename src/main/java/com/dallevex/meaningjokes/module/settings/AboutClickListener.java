/*
 * Click handler for the settings screen's About item: it pushes a new AboutFragment through the
 * settings fragment's start method.
 */
package com.dallevex.meaningjokes.module.settings;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;

    AboutClickListener(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onClick(View v) {
        settingFragment.start(new AboutFragment());
    }
}
