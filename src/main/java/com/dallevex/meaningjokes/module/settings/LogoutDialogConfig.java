package com.dallevex.meaningjokes.module.settings;

import android.graphics.Color;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.meaningjokes.R;
import com.mylhyl.circledialog.a.f;
import com.mylhyl.circledialog.params.TextParams;

/**
 * Text settings for the logout dialog: params.a gets four fixed ints, params.f the dp15 dimension
 * in pixels, and params.e the colour #222222.
 */
class LogoutDialogConfig extends f {
    final SettingFragment settingFragment;

    LogoutDialogConfig(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void a(TextParams params) {
        params.a = new int[]{50, 80, 50, 60};
        params.f = BaseApp.app.getResources().getDimensionPixelSize(
                R.dimen.dp15);
        params.e = Color.parseColor("#222222");
    }
}
