/*
 * Listens for download-complete broadcasts and tells the detail fragment whether the download
 * succeeded or failed. onReceive looks up the download's status by its id through the system
 * DownloadManager. On failure it asks getFailReason to turn the reason column into a message. The
 * fragment is held through a weak reference, and if it has been collected the broadcast is
 * dropped.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * 下载完成后在详情页提示下载结果
 */
public class DownLoadDzReceiver extends BroadcastReceiver {

    private WeakReference<DZDetailFragment> fragmentRef;
    public DownLoadDzReceiver(@NonNull DZDetailFragment fragment) {
        this.fragmentRef = new WeakReference<DZDetailFragment>(fragment);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Gives -1 when the broadcast carries no download id.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            if (fragmentRef != null) {
                DZDetailFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    // Any status other than successful or failed, including -1, shows no message.
                    switch (queryDownloadStatus(downloadId, context)) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            fragment.showMessageIfVisible("下载成功，请前往【系统相册】查看");
                            break;
                        case DownloadManager.STATUS_FAILED:
                            String failReason = getFailReason(downloadId, context);
                            fragment.showMessageIfVisible(failReason);
                            break;
                    }
                }
            }
        }
    }


    /**
     * 获取失败原因
     */
    public String getFailReason(long downloadId , Context mContext) {
        // Stays empty when no failed row matches the id, so the fragment is given an empty
        // message.
        String reason = "";

        DownloadManager mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // Because of the status filter, a download that did not fail returns no row.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId).setFilterByStatus(DownloadManager.STATUS_FAILED);
        Cursor cursor = mDownloadManager.query(query);
        int columnIndexReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
        cursor.getColumnIndex(DownloadManager.COLUMN_TITLE);
        cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
        cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
        if (cursor.moveToNext()) {
            //下载错误代码。当STATUS_FAILED
            int totalReason = cursor.getInt(columnIndexReason);
            // Any reason code other than the three mapped below stays "Unknown".
            reason = "Unknown";
            switch (totalReason) {
                case DownloadManager.ERROR_FILE_ERROR:
                    reason = "找不到该文件";
                    break;
                case DownloadManager.ERROR_HTTP_DATA_ERROR:
                    reason = "服务器异常";
                    break;
                case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                    reason = "存储空间不足";
                    break;
                default:
                    break;
            }
        }
        cursor.close();
        return reason;
    }

    /**
     * 根据下载ID查询下载的状态
     * @return DownloadManager.STATUS_PAUSED;
     * DownloadManager.STATUS_PENDING;
     * DownloadManager.STATUS_RUNNING;
     * DownloadManager.STATUS_SUCCESSFUL;
     * DownloadManager.STATUS_FAILED;
     * -1
     */
    private static int queryDownloadStatus(long downloadId, Context context) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        // A null cursor and an empty result both give -1, which onReceive ignores.
        if (cursor == null) {
            return -1;
        } else {
            // The finally block closes the cursor even if getColumnIndexOrThrow throws.
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                cursor.close();
            }
        }
        return -1;
    }
}
