package com.dallevex.meaningjokes.module.settings;

import android.graphics.Color;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.meaningjokes.R;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.TextParams;

/**
 * Text settings for the clear cache dialog: params.textSize gets the dp18 dimension in pixels and
 * params.textColor the colour #222222.
 */
class ClearDialogConfig extends ConfigText {
    final SettingFragment settingFragment;

    ClearDialogConfig(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onConfig(TextParams params) {
        params.textSize = BaseApp.app.getResources().getDimensionPixelSize(
                R.dimen.dp18);
        params.textColor = Color.parseColor("#222222");
    }
}
