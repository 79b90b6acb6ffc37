package com.dallevex.meaningjokes.module.settings;

import android.graphics.Color;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.meaningjokes.R;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.TextParams;

/**
 * Text settings for the logout dialog: params.padding gets four fixed ints, params.textSize the dp15 dimension
 * in pixels, and params.textColor the colour #222222.
 */
class LogoutDialogConfig extends ConfigText {
    final SettingFragment settingFragment;

    LogoutDialogConfig(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onConfig(TextParams params) {
        params.padding = new int[]{50, 80, 50, 60};
        params.textSize = BaseApp.app.getResources().getDimensionPixelSize(
                R.dimen.dp15);
        params.textColor = Color.parseColor("#222222");
    }
}
