/*
 * Runnable posted by dismissLoading that dismisses and clears the activity's loading dialog on the
 * UI thread.
 */
package com.dallevex.keke.common.app.base;

class DismissLoadingRunnable implements Runnable {

    final BaseActivity activity;

    DismissLoadingRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null && !activity.isFinishingOrDestroyed()) {
            activity.loadingDialog.dismiss();
            // Clearing the field lets the next show call create a new dialog.
            activity.loadingDialog = null;
        }
    }
}
