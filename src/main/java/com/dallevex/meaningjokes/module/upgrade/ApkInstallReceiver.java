/*
 * Listens for download-complete broadcasts and installs the APK when the finished download is the
 * one the upgrade flow recorded. The broadcast's download id is compared with the id stored under
 * "downloadId", which UpgradeInstaller.startDownload writes. On a match, the downloaded file's URI
 * is fetched from DownloadManager and passed to UpgradeInstaller.installApk.
 */
package com.dallevex.meaningjokes.module.upgrade;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dallevex.keke.common.prefs.Preferences;

public class ApkInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction().equals("android.intent.action.DOWNLOAD_COMPLETE")) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            long mLastDownloadId = Preferences.getInstance(context).getLong("downloadId", -1);
            // Any other download that finishes carries a different id, so it is ignored.
            if (id == mLastDownloadId) {
                installDownloadedApk(context, id);
            }
        }
    }


    /**
     * 安装下载的应用
     */
    private static void installDownloadedApk(Context context, long downloadId) {
        DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri resourceUri = downloader.getUriForDownloadedFile(downloadId);  //获取下载任务的uri
        // getUriForDownloadedFile gives null unless the download succeeded, so only a finished
        // file reaches the installer.
        if (resourceUri != null) {  //开始安装
            Log.d("DownloadManager", resourceUri.toString());
            UpgradeInstaller.installApk(context, resourceUri);
        } else {
            Log.e("DownloadManager", "下载失败");
        }
    }
}
