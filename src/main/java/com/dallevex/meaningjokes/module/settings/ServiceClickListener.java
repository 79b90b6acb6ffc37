/*
 * Click handler for the About screen's terms link. It opens the bundled SERVICE_URL asset page.
 */
package com.dallevex.meaningjokes.module.settings;

import android.view.View;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.util.JokeNavigator;

class ServiceClickListener implements View.OnClickListener {
    final AboutFragment aboutFragment;

    ServiceClickListener(AboutFragment aboutFragment) {
        this.aboutFragment = aboutFragment;
    }

    @Override
    public void onClick(View v) {
        // Unlike the other two links, this one passes a titled header from the service_title
        // string.
        JokeNavigator.openWebPage(aboutFragment._mActivity,
                BaseApp.app.getString(R.string.service_title), AboutFragment.SERVICE_URL);
    }
}
