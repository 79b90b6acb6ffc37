/*
 * Implements AndPermission's Rationale by showing an alert that explains the denied permissions.
 * It hands the library's RequestExecutor to two button listeners: resume continues the request
 * through execute(), and cancel abandons it through cancel().
 */
package com.dallevex.meaningjokes.util.permission;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.dallevex.meaningjokes.R;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public class PermissionRationale implements Rationale {

    @Override
    public void showRationale(Context context, List<String> deniedPermissions, final RequestExecutor callback) {
        // Names from Permission.transformText are joined one per line into the message resource.
        final String message = context.getString(R.string.message_permission_rationale,
                TextUtils.join("\n", Permission.transformText(context, deniedPermissions)));

        // Back presses and outside touches cannot close this dialog, so the pending request is
        // resolved only through one of the two buttons.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.resume, new RationaleConfirmListener(this,callback))
                .setNegativeButton(R.string.cancel, new RationaleCancelListener(this,callback))
                .show();
    }

}
