/*
 * Runnable posted by showLoading that creates and shows the activity's loading dialog without a
 * message, sharing the same field as the message and dismiss runnables.
 */
package com.dallevex.keke.common.app.base;

import com.dallevex.keke.common.ui.widget.LoadingDialog;

class ShowLoadingRunnable implements Runnable {


    final BaseActivity activity;

    ShowLoadingRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Checks only isFinishing here, while dismissal also checks isDestroyed.
            if (activity.loadingDialog == null && !activity.isFinishing()) {
                activity.loadingDialog = new LoadingDialog(activity.getActivityContext());
                activity.loadingDialog.show();
            }
        } catch (Exception ignore) {
        }
    }
}
