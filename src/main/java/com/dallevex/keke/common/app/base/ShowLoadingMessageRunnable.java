/*
 * Runnable posted by showLoadingWithText that creates the activity's loading dialog on the UI
 * thread, sets its message and shows it. It acts only when no dialog is stored and the activity is
 * not finishing.
 */
package com.dallevex.keke.common.app.base;

import com.dallevex.keke.common.ui.widget.LoadingDialog;

class ShowLoadingMessageRunnable implements Runnable {

    final BaseActivity activity;

    final String message;

    ShowLoadingMessageRunnable(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }


    @Override
    public void run() {
        try {
            // While a dialog is stored, a second call does nothing, so its message is not applied.
            if (activity.loadingDialog == null && !activity.isFinishing()) {
                activity.loadingDialog = new LoadingDialog(activity.getActivityContext());
                activity.loadingDialog.setMessage(message);
                activity.loadingDialog.show();
            }
        } catch (Exception ignore) {
        }
    }

}
