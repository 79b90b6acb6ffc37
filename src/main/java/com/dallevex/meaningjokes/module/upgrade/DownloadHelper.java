/*
 * Wraps the system DownloadManager for the upgrade flow as one lazily created shared instance.
 * enqueueDownload starts an APK download into the app's external Downloads folder under a fixed
 * file name and returns its id. The query methods read that id's row back as a status, a local URI
 * or a content URI, so UpgradeInstaller can choose whether to reinstall, download again or wait.
 */
package com.dallevex.meaningjokes.module.upgrade;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

public class DownloadHelper {
    private static DownloadHelper instance;
    private DownloadManager downloadManager;
    /**
     * Holds the application context rather than the caller's, so the shared instance does not keep
     * an Activity alive.
     */
    private Context context;
    /**
     * Fixed file name. On API 24 and above, UpgradeInstaller.installApk rebuilds the file path
     * from this name, so the two must stay in step.
     */
    public static String APK_FILE_NAME = "dz_update.apk";

    private DownloadHelper(Context context){
        downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context builds the instance, and later contexts are ignored.
     */
    public static DownloadHelper getInstance(Context context){
        if(instance == null){
            instance = new DownloadHelper(context);
        }
        return instance;
    }


    public long enqueueDownload(String uri, String title, String desc) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(uri));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // The notification stays visible while the file downloads and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 设置文件保存的位置
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, APK_FILE_NAME);
        request.setTitle(title);
        request.setDescription(desc);
        request.setMimeType("application/vnd.android.package-archive");
        return downloadManager.enqueue(request);
    }
    /**
     * Returns the COLUMN_LOCAL_URI string of the download's row, or null when DownloadManager has
     * no row for the id.
     */
    public String getLocalUri(long downloadId) {
        String localUri = null;
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI);
                localUri = cursor.getString(columnIndex);
            }
        }finally {
            if (cursor != null){
                cursor.close();
            }
        }

        return localUri;
    }

    /**
     * Returns a DownloadManager.STATUS_* value, or -1 when there is no row for the id.
     * startUpgrade treats -1 as a vanished record and downloads again.
     */
    public int getDownloadStatus(long downloadId) {
        int status = -1;
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
                status = cursor.getInt(columnIndex);
            }
        }finally {
            if (cursor != null){
                cursor.close();
            }
        }
        return status;
    }


    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public Uri getDownloadedUri(long downloadId){
        return downloadManager.getUriForDownloadedFile(downloadId);
    }
}
