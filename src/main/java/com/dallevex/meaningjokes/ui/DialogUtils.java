/*
 * Builds alert dialogs for the app; the permission dialog's message is a format string filled with
 * readable names of PermissionCodes.PERMISSIONS, one per line.
 */
package com.dallevex.meaningjokes.ui;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.biz.constant.PermissionCodes;
import com.yanzhenjie.permission.Permission;

public class DialogUtils {

    public interface OnButtonClickListener {
        void onClick(View view, Dialog dialog);
    }

    /**
     * Not cancelable; its one button goes to the listener and leaves the dialog open.
     */
    public static Dialog showPermissionDialog(Activity activity, final OnButtonClickListener listener) {
        // transformText turns the permission constants into display names, and join puts each on
        // its own line.
        String message = activity.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", Permission.transformText(activity, PermissionCodes.PERMISSIONS)));
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, null)
                .show();
        // getButton is only usable once show() has built the dialog's views, so this must stay
        // after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view, dialog);
            }
        });
        return dialog;
    }
}
