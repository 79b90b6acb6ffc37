/*
 * Dismisses the shared upgrade dialog when its close button is tapped; it is only attached for
 * upgrades that are not forced.
 */
package com.dallevex.meaningjokes.module.upgrade;

import android.view.View;

final class UpgradeCloseListener implements View.OnClickListener {

    UpgradeCloseListener() {
    }

    @Override
    public void onClick(View view) {
        UpgradeDialog.dialog.dismiss();
    }
}
