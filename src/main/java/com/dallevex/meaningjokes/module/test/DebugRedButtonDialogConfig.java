package com.dallevex.meaningjokes.module.test;

import android.graphics.Color;

import com.mylhyl.circledialog.a.a;
import com.mylhyl.circledialog.params.ButtonParams;

class DebugRedButtonDialogConfig extends a {
    final DebugActivity activity;

    DebugRedButtonDialogConfig(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    /**
     * Changes the passed ButtonParams in place; no other field is touched.
     */
    @Override
    public void a(ButtonParams params) {
        params.e_3 = Color.RED;

    }
}
