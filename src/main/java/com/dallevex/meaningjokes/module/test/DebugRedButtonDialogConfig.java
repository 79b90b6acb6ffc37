/*
 * Button style hook for a circle dialog. onConfig sets the text colour of the params it is given
 * to red. The activity is only stored.
 */
package com.dallevex.meaningjokes.module.test;

import android.graphics.Color;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.params.ButtonParams;

class DebugRedButtonDialogConfig extends ConfigButton {
    final DebugActivity activity;

    DebugRedButtonDialogConfig(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onConfig(ButtonParams params) {
        params.textColor = Color.RED;

    }
}
