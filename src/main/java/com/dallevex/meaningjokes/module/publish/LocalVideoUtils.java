/*
 * Reads a picked video's metadata, finds or makes its cover image, resolves its Uri to a file path
 * and starts the video and cover uploads. readVideoInfo combines getRealPathFromUri, a
 * MediaMetadataRetriever, getVideoThumbnailPath and saveFirstFrame into one LocalVideoInfo.
 * readMetadataFromPath only refreshes width and height for a file path. uploadVideoAndCover runs
 * an UploadTask through ThreadUtils and routes both uploads' callbacks through one ResultCollector
 * to the optional ProcessListener.
 */
package com.dallevex.meaningjokes.module.publish;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.dallevex.keke.common.utils.BitmapUtils;
import com.dallevex.keke.common.utils.FileUtils;
import com.dallevex.keke.common.utils.ThreadUtils;
import com.dallevex.keke.common.utils.storage.AppConfig;
import com.dallevex.meaningjokes.util.UploadManager;

import java.io.File;
import java.io.IOException;

import module.dddz.web.local.LocalVideoInfo;

public class LocalVideoUtils {

    private static final String TAG = "LocalVideoUtils";

    /**
     * Receives the combined result of the video and cover uploads from ResultCollector. onSuccess
     * comes after both uploads succeed, and onProgress passes the byte counts straight through.
     */
    public interface ProcessListener {

        void onSuccess(LocalVideoInfo info);

        void onFail();

        void onProgress(long current, long total);
    }


    /**
     * Overwrites only width and height on info, with no swap for rotation, and returns the same
     * object. A failed read, or missing metadata (Integer.valueOf throws on null), is logged and
     * stops at the field that failed.
     */
    public static LocalVideoInfo readMetadataFromPath(@NonNull Context context, @NonNull String sourcePath, @NonNull
            LocalVideoInfo info) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(sourcePath);

            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            info.setWidth(Integer.valueOf(width));
            info.setHeight(Integer.valueOf(height));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
        }
        return info;
    }

    /**
     * Returns null only when the retriever cannot open the Uri or read its metadata. Later
     * failures, in the cover or in number parsing, are logged and leave those fields unset. It
     * blocks on I/O, which is why it is marked for worker threads.
     */
    @WorkerThread
    public static LocalVideoInfo readVideoInfo(@NonNull Context context, @NonNull Uri uri) {
        LocalVideoInfo info = new LocalVideoInfo();

        String realPath = getRealPathFromUri(uri, context);

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String duration;
        String width;
        String height;
        String rotation;
        try {
            retriever.setDataSource(context, uri);

            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        } catch (Exception e) {
            e.printStackTrace();
            // Released here because the early return skips the release further down.
            try { retriever.release(); } catch (IOException e1) { e1.printStackTrace(); }
            return null;
        }

        //首先获取视频本身的缩略图，如果没有就自已截取第一帧
        try {
            String sourceFirstFrame = getVideoThumbnailPath(context, uri);
            boolean fileAvailable = FileUtils.exists(new File(sourceFirstFrame));
            if (TextUtils.isEmpty(sourceFirstFrame) || !fileAvailable) {
                sourceFirstFrame = saveFirstFrame(retriever);
            }
            info.setLocalCoverUrl(sourceFirstFrame);
            info.setCoverUrl(sourceFirstFrame);
        } catch (Exception e) {
            // A failure while finding or saving the cover only leaves the cover urls unset; the
            // rest of the info is still filled.
            e.printStackTrace();
        }

        // The video url is the resolved file path, not the content Uri, and it can be empty or
        // null when no path could be resolved.
        info.setVideoUrl(realPath);
        try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }

        // All four values are parsed in one try, so a null or non-numeric value stops there and
        // leaves that field and the later ones unset. For example, a missing rotation still keeps
        // width, height and duration.
        try {
            info.setWidth(Integer.valueOf(width));
            info.setHeight(Integer.valueOf(height));
            info.setDuration(Integer.valueOf(duration));
            info.setRotation(Integer.valueOf(rotation));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Only the 90 and 270 degree rotations call translateWidthHeight, because at those angles
        // the displayed width and height trade places.
        if (info.getRotation() == 90 || info.getRotation() == 270) {
            info.translateWidthHeight();
        }

        return info;
    }

    /**
     * Grabs a frame at 1 microsecond, trying the next sync frame first and then the closest one.
     * It passes the frame through BitmapUtils.process, saves it under a new cover path and returns
     * that path.
     */
    private static String saveFirstFrame(MediaMetadataRetriever retriever) {
        Bitmap bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_NEXT_SYNC);
        if (bitmap == null) {
            bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        }
        bitmap = BitmapUtils.process(bitmap);
        String firstPath = generateCoverPath();
        BitmapUtils.save(firstPath, bitmap);
        return firstPath;
    }

    /**
     * 视频缩略图地址
     */
    public static String getVideoThumbnailPath(Context context, Uri uri) {
        String[] projection = {MediaStore.Video.Media.DATA};
        Cursor cursor = null;
        String path = "";
        try {
            // The video id is the Uri's last numeric segment. A Uri without one, a null cursor, or
            // no matching row (getString then throws) all end in the catch, which returns an empty
            // string.
            String videoId = ContentUris.parseId(uri) + "";
            cursor = context.getContentResolver().query(
                    MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Video.Thumbnails.VIDEO_ID + "=" + videoId, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            path = cursor.getString(columnIndex);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        Log.i("devtester", "getVideoDefaultPath: " + path);
        return path;
    }


    /**
     * Returns at once; the uploads run on a background thread. Their outcome reaches listener, if
     * there is one, through a ResultCollector that also fills info.
     */
    public static void uploadVideoAndCover(String realPath, String coverPath, @Nullable ProcessListener listener,
                                    LocalVideoInfo info) {
        final UploadManager.UploadListener callback = createCallback(listener, info);
        ThreadUtils.execute(new UploadTask(realPath, callback, coverPath));
    }

    @NonNull
    private static String generateCoverPath() {
        return AppConfig.getImageDir() + System.currentTimeMillis() + ".jpg";
    }

    @NonNull
    private static UploadManager.UploadListener createCallback(@Nullable ProcessListener listener,
                                                               LocalVideoInfo info) {
        return new ResultCollector(listener, info);
    }

    /**
     * Tries Matisse's PathUtils first. Only when that gives nothing does it read the DATA column
     * of the Uri's own row. The result can still be empty or null when neither source has a path.
     */
    public static String getRealPathFromUri(Uri uri, Context context) {
        String realPath = com.zhihu.matisse.internal.utils.PathUtils.getPath(context, uri);
        if (TextUtils.isEmpty(realPath)) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                        realPath = cursor.getString(index);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return realPath;
    }

}
