package com.dallevex.meaningjokes.module.settings;

import android.graphics.Color;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.meaningjokes.R;
import com.mylhyl.circledialog.a.f;
import com.mylhyl.circledialog.params.TextParams;

/**
 * Text settings for the clear cache dialog: params.f gets the dp18 dimension in pixels and
 * params.e the colour #222222.
 */
class ClearDialogConfig extends f {
    final SettingFragment settingFragment;

    ClearDialogConfig(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void a(TextParams params) {
        params.f = BaseApp.app.getResources().getDimensionPixelSize(
                R.dimen.dp18);
        params.e = Color.parseColor("#222222");
    }
}
