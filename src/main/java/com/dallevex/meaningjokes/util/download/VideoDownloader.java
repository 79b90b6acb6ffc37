package com.dallevex.meaningjokes.util.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads a video through the system DownloadManager into the public movies folder, with a
 * notification while it runs and when it completes.
 */
public class VideoDownloader {

    /**
     * Returns the DownloadManager id of the enqueued download.
     */
    public static long download(String url, Activity activity) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, uri.getLastPathSegment());
        request.setMimeType("video/*");
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }
}
