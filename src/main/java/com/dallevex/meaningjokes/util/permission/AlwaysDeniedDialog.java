/*
 * Turns denied permission strings into readable names with Permission.transformText and joins them
 * one per line into the always-failed message resource. It then shows them in an alert with a
 * settings button and a decline button.
 */
package com.dallevex.meaningjokes.util.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.dallevex.meaningjokes.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

/**
 * Dialog for denied permissions whose two buttons both act on one request object from
 * AndPermission.permissionSetting(context).
 */
public class AlwaysDeniedDialog {
    private final Context context;

    public AlwaysDeniedDialog(Context context) {
        this.context = context;
    }

    public void showAlwaysDenied(List<String> deniedPermissions) {
        List<String> permissionNames = Permission.transformText(context,
                deniedPermissions);
        final String message = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", permissionNames));
        // Built once per dialog and shared by both listeners, so whichever button is clicked
        // resolves this same request.
        final SettingService request = AndPermission.permissionSetting(context);
        // Not cancelable, so back presses and outside touches cannot dismiss it, and the request
        // waits for one of the two buttons.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, new DeniedSettingListener(this,request))
                .setNegativeButton(R.string.no, new DeniedCancelListener(this,request))
                .show();
    }
}
