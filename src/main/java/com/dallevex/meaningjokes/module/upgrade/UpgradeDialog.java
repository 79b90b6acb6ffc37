/*
 * Shows the upgrade prompt and starts the APK download through the system DownloadManager. The
 * dialog is kept in a static field so the close, download and key listeners can dismiss it, and a
 * second call while it is showing does nothing. A forced upgrade (getForce() == 1) hides the close
 * button and makes Back exit the app. downloadApk first checks that the system downloads provider
 * is enabled; if it is not, it sends the user to that provider's settings page.
 */
package com.dallevex.meaningjokes.module.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.meaningjokes.R;

import java.util.List;

import module.dddz.web.UpgradeInfo;

/**
 * 升级弹框
 */
public class UpgradeDialog {
    static Dialog dialog;
    

    public static void showUpgradeDialog(Activity activity, UpgradeInfo upgradeInfo) {
        if (upgradeInfo == null)return;
        if (dialog != null && dialog.isShowing()){
            return;
        }
        dialog = new Dialog(activity, R.style.customDialog);

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_upgrade, null);
        dialog.setContentView(dialogView);

        TextView contentTextView = (TextView) dialogView.findViewById(R.id.update_content);
        // Lets long release notes scroll inside the text view.
        contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentTextView.setText(upgradeInfo.getTips());

        View downBtn = dialogView.findViewById(R.id.update_btn);
        View closeBtn = dialogView.findViewById(R.id.update_close);
        downBtn.setOnClickListener(new UpgradeDownloadListener(activity, upgradeInfo));

        dialog.setCanceledOnTouchOutside(false); // 外部不可点击取消


        // Example: force 1 hides the close button and installs the Back-exit listener below. Any
        // other value, such as 0, shows the button and wires it to dismiss the dialog.
        if (upgradeInfo.getForce() == 1) {
            closeBtn.setVisibility(View.GONE);
        } else {
            closeBtn.setOnClickListener(new UpgradeCloseListener());
            closeBtn.setVisibility(View.VISIBLE);
        }


        if (upgradeInfo.getForce() == 1) {
            dialog.setOnKeyListener(new UpgradeKeyListener()); // 返回键退出应用
        }

        dialog.show();
    }

    // 下载升级文件
    public static void downloadApk(Activity activity, String url) {
        // When the downloads provider is off, a toast explains this and the provider's app-details
        // page opens instead of a download being queued.
        if (!isDownloadManagerEnabled()) {
            ToastUtils.showToast(R.string.download_disable_tips);
            openDownloadSettings(activity);
            return;
        }
        // 开始更新
        UpgradeInstaller.startUpgrade(activity, url, BaseApp.app.getResources().getString(R.string.app_name));
    }


    private static void openDownloadSettings(Activity activity) {
        Intent downloadSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Targets the system downloads provider's own app-details screen, where the user can
        // enable it again.
        downloadSettingsIntent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
        if (canHandleIntent(downloadSettingsIntent)) {
            activity.startActivity(downloadSettingsIntent);
        }
    }

    /**
     * startActivity is only called when some activity resolves the intent, which avoids
     * ActivityNotFoundException.
     */
    private static boolean canHandleIntent(Intent intent) {
        List list = BaseApp.app.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Any state other than the three disabled ones, such as default or enabled, counts as enabled.
     * A failed lookup, for example when the provider package is missing, gives false.
     */
    private static boolean isDownloadManagerEnabled() {
        try {
            int state = BaseApp.app.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
