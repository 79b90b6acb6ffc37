/*
 * Drives the upgrade download and install. startUpgrade reads the last download id saved in
 * preferences and checks that download's status. It then installs an already downloaded newer APK,
 * deletes a stale one and downloads again, downloads afresh, or leaves a running download alone.
 * startDownload queues the file through DownloadHelper and saves the new id, which
 * ApkInstallReceiver later matches to call installApk.
 */
package com.dallevex.meaningjokes.module.upgrade;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.dallevex.keke.common.prefs.Preferences;
import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.meaningjokes.R;

import java.io.File;

/**
 * 升级安装器
 */
public class UpgradeInstaller {
    /**
     * ApkInstallReceiver reads the same key. The stored value is a DownloadManager id, and -1
     * means none.
     */
    private static final String DOWNLOAD_ID_KEY = "downloadId";

    public static final String APP_TAG = UpgradeInstaller.class.getSimpleName();

    // 开始升级
    public static void startUpgrade(Context context, String uri, String title) {
        long lastDownloadId = Preferences.getInstance(context).getLong(DOWNLOAD_ID_KEY, -1);

        try {
            if (lastDownloadId == -1) {
                startDownload(context, uri, title);
            } else {
                DownloadHelper download = DownloadHelper.getInstance(context);
                //已经完成下载，直接再次安装apk
                int status = download.getDownloadStatus(lastDownloadId);
                // Example: stored id 7 is successful and its archive has versionCode 12 while 11
                // is installed, so it installs at once. With an equal or lower code, download 7 is
                // removed and a new one is queued.
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    Uri downloadedUri = download.getDownloadedUri(lastDownloadId);
                    if (downloadedUri != null) {
                        // The archive is parsed from the local file path taken from
                        // COLUMN_LOCAL_URI, not from the content URI that is used for installing.
                        PackageInfo archivePackageInfo = getArchivePackageInfo(context, Uri.parse(download.getLocalUri(lastDownloadId)).getPath());
                        if (isNewerVersion(archivePackageInfo, context)) {
                            installApk(context, downloadedUri);
                            return;
                        } else {
                            DownloadManager downloadManager = download.getDownloadManager();
                            downloadManager.remove(lastDownloadId);
                        }
                    }
                    // Also reached when the successful download has no file URI to return.
                    startDownload(context, uri, title);

                } else if (status == DownloadManager.STATUS_FAILED || status == -1) {
                    //下载失败或记录已不在则重新下载
                    startDownload(context, uri, title);
                } else {
                    // Pending, running or paused downloads are left to finish, and the receiver
                    // installs the file when it completes.
                    Log.d(APP_TAG, "apk is already downloading");
                }

            }
        } catch (Exception e) {
            // Any exception from the status checks or from queuing the download ends here as an
            // upgrade-failed toast.
            ToastUtils.showToast(R.string.upgrade_fail);
        }
    }

    /**
     * 开始下载
     */
    private static void startDownload(Context context, String uri, String title) {
        DownloadHelper download = DownloadHelper.getInstance(context);
        long downloadId = download.enqueueDownload(uri, title, context.getString(R.string.startdownload_tips));
        // Overwrites the previous id, so only the newest download is matched by ApkInstallReceiver
        // and checked by startUpgrade.
        Preferences.getInstance(context).putLong(DOWNLOAD_ID_KEY, downloadId);
        Log.d(APP_TAG, "apk start download " + downloadId + " ;uri: " + uri);
    }

    /**
     * 安装apk包
     */
    public static void installApk(Context context, Uri uri) {
        try {
            Intent install = new Intent(Intent.ACTION_VIEW);
            Uri apkUri;
            // From API 24 on, file URIs cannot be handed to other apps, so a FileProvider content
            // URI is used instead. Its path is rebuilt from DownloadHelper's fixed file name, and
            // realFilePath is only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String realFilePath = getRealFilePath(context, uri);
                Log.d(APP_TAG, "sdk >=24 startInstall  uri: " + uri + " ;path: " + realFilePath);
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), DownloadHelper.APK_FILE_NAME);
                // FileProvider requires this authority to match the provider declared for the app.
                apkUri = FileProvider.getUriForFile(context, "com.dallevex.meaningjokes.fileprovider", file);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                String realFilePath = getRealFilePath(context, uri);
                apkUri = Uri.fromFile(new File(realFilePath));
            }
            Log.d(APP_TAG, "apk startInstall  uri: " + apkUri);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // Needed because the context may be the broadcast receiver's rather than an Activity.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(install);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取文件的真实路径
     *
     * @param context the context
     * @param uri     the uri
     * @return the file path or null
     */
    private static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            try {
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
                        null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            data = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                Log.e(APP_TAG, "getRealFilePathFromUri " + scheme);
            }
        }
        return data;
    }

    /**
     * 获取下载的apk包信息
     * */
    private static PackageInfo getArchivePackageInfo(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        // Returns null when the file is missing or cannot be parsed as a package, which
        // isNewerVersion treats as not newer.
        PackageInfo packInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        return packInfo;
    }

    /**
     * 检查apk版本是否比当前安装的版本新
    * */
    private static boolean isNewerVersion(PackageInfo packageInfo, Context context) {
        if (packageInfo != null) {
            String packName = context.getPackageName();
            if (packageInfo.packageName.equals(packName)) {
                try {
                    PackageInfo installedInfo = context.getPackageManager().getPackageInfo(packName, 0);
                    return packageInfo.versionCode > installedInfo.versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

}
