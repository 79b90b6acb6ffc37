/*
 * Click handler for one About-screen link. It opens hyServiceUrl in the web page screen.
 */
package com.dallevex.meaningjokes.module.settings;

import android.view.View;

import com.dallevex.meaningjokes.util.JokeNavigator;

class HyClickListener implements View.OnClickListener {
    final AboutFragment aboutFragment;

    HyClickListener(AboutFragment aboutFragment) {
        this.aboutFragment = aboutFragment;
    }

    @Override
    public void onClick(View v) {
        // The title is passed as an empty string, unlike the terms link.
        JokeNavigator.openWebPage(aboutFragment._mActivity, "", aboutFragment.hyServiceUrl);
    }
}
