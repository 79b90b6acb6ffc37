/*
 * Used on a forced upgrade dialog: releasing Back exits the whole app through
 * DzApplication.exitApp, and other keys pass through.
 */
package com.dallevex.meaningjokes.module.upgrade;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dallevex.meaningjokes.application.DzApplication;

final class UpgradeKeyListener implements DialogInterface.OnKeyListener {

    UpgradeKeyListener() {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_UP){
            if(keyCode == KeyEvent.KEYCODE_BACK){
                DzApplication.exitApp();
            }
        }
        // Returning false leaves the key event unconsumed, so the dialog's default handling still
        // runs.
        return false;
    }
}
