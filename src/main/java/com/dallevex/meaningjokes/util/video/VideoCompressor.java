/*
 * Decides whether a local video needs shrinking and runs FFmpeg when it does. compressVideo scales
 * landscape videos wider than 720 to width 720 and other videos taller than 720 to height 720. A
 * video within those bounds is re-encoded only when isLargeFile says so, and otherwise its input
 * path is reported back at once. loadFfmpeg loads the binary on the same FFmpeg instance that
 * compressVideo executes on, and parseProgress turns FFmpeg's time= output into a percentage for
 * CompressCallback.
 */
package com.dallevex.meaningjokes.util.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.utils.FileUtils;
import com.dallevex.keke.common.utils.storage.AppConfig;

import java.util.Scanner;
import java.util.regex.Pattern;

import module.dddz.web.local.LocalVideoInfo;

public class VideoCompressor {
    private static final String TAG = "TestCompressAct";

    /**
     * Returns 0 for empty input, -1 when no hh:mm:ss time= value is found or duration is 0,
     * otherwise 0 to 100. duration is in whole seconds.
     */
    public static int parseProgress(@Nullable String execMsg, @NonNull int duration){
        int showProgress = 0;
        if (TextUtils.isEmpty(execMsg)) return showProgress;

        Log.i(TAG, "onProgress: execute message  == " + execMsg);

        // The lookbehind captures the digits, colons and dots right after time=, so
        // "time=00:01:30.50 bitrate" yields 00:01:30.50.
        Pattern p = Pattern.compile("(?<=time=)[\\d:.]*");
        // A horizon of 0 lets the scanner search the whole message, and only the first match is
        // used.
        String result = new Scanner(execMsg).findWithinHorizon(p, 0);

        // A match without exactly three colon fields, such as 90.5, is rejected, and so is a zero
        // duration, before any division.
        if (TextUtils.isEmpty(result) || duration == 0 || result.split(":").length != 3){
            showProgress = -1;
            return showProgress;
        }

        String[] hourMinSec = result.split(":");
        // Exactly hh:mm:ss here, so 00:01:30.50 gives 90.5 seconds.
        float dus = Integer.parseInt(hourMinSec[0]) * 3600 + Integer.parseInt(hourMinSec[1]) * 60 + Float.parseFloat(hourMinSec[2]);//单位秒
        // For example, 90.5 s into a 120 s video gives (int) 75.41 = 75.
        int progress = (int) (dus / duration * 100.0F);//百分比
        // The time can run past the duration because the duration was truncated to whole seconds,
        // so 121 s of a 120 s video is capped at 100.
        showProgress = progress <= 100 ? progress : 100;//防止超出最大值
        Log.i(TAG, "onProgress: showProgress = " + showProgress + " -- duration = " + duration + " -- match = " + result);

        return showProgress;
    }

    public static void loadFfmpeg(@NonNull Context context){
        FFmpeg ffmpeg = FFmpeg.getInstance(context);
        try {
            ffmpeg.loadBinary(new BinaryLoadLogger());
        } catch (FFmpegNotSupportedException | LinkageError e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Mutates and returns the same object. When either side is at least 720, both sides are
     * divided by longer side / 720, so 1920x1080 gives a ratio of 2.667 and a result of 720x405.
     */
    public static LocalVideoInfo scaleInfo(@NonNull LocalVideoInfo videoInfo){
        int videoWidth = videoInfo.getVideoWidth();
        int videoHeight = videoInfo.getVideoHeight();
        if (videoHeight >= MAX_SIDE || videoWidth >= MAX_SIDE) {
            float ratio;
            if (videoWidth > videoHeight) {
                ratio = videoWidth / (float) MAX_SIDE;
            } else {
                ratio = videoHeight / (float) MAX_SIDE;
            }
            int newVideoWidth = (int) (videoWidth / ratio);
            int newVideoHeight = (int) (videoHeight / ratio);

            videoInfo.setVideoWidth(newVideoWidth);
            videoInfo.setVideoHeight(newVideoHeight);

            Logger.info(TAG, "videoWidth = " + videoWidth + " -- newVideoWidth = " + newVideoWidth + " -- videoHeight = " + videoHeight + " -- newVideoHeight= " + newVideoHeight);
        }

        return videoInfo;
    }

    /**
     * A null info needs no compression, a side over 720 always needs it, and otherwise the file
     * size decides.
     */
    public static boolean needsCompression(LocalVideoInfo info) {
        if (info == null) {
            return false;
        }

        if (info.getVideoHeight() > MAX_SIDE || info.getVideoWidth() > MAX_SIDE) {
            return true;
        }

        return isLargeFile(info.getVideoUrl());
    }

    private static final int MAX_SIDE = 720;
    /**
     * Equals 31,457,280 bytes, which is 30 MiB.
     */
    private static final int FALLBACK_LIMIT = 30 * 1024 * 1024;


    /**
     * A negative size counts as not large, while a size of exactly 0 counts as large, as does
     * anything from 30 MiB up.
     */
    private static boolean isLargeFile(String url) {
        long size = FileUtils.getSize(url);
        return size >= 0 && (size == 0 || size >= FALLBACK_LIMIT);
    }

    /**
     * When no compression is needed, reports 100, success and finish synchronously and returns
     * in_path. Otherwise it returns out_path straight away and results arrive through
     * CompressCallback, or as onFailure when another command is still running.
     */
    public static String compressVideo(String in_path, Context context, final ProgressListener listener, final LocalVideoInfo info) {

        String out_path = newOutputPath();

        // The output file is prepared before the decision, so a fresh timestamped path is set up
        // even when the input ends up returned unchanged.
        FileUtils.prepareFile(out_path);

        String[] command;
        //横屏判断
        boolean isLandscape = info.getVideoWidth() > info.getVideoHeight();
        // Height keeps the aspect ratio and is rounded down to a multiple of 4: 1920x1080 gives
        // 1080*720/1920 = 405, then 405/4*4 = 404.
        if (isLandscape && info.getVideoWidth() > MAX_SIDE) {//横屏按照宽度判断
            command = new String[]{"-y", "-threads", "2", "-i", in_path, "-strict", "-2", "-c:v", "libx264", "-preset", "ultrafast", "-vf", "scale=" + MAX_SIDE + ":" + info.getVideoHeight() * MAX_SIDE / info.getVideoWidth() / 4 * 4, "-c:a", "aac", "-ac", "2", "-metadata:s:v", "rotate=0", out_path};
        } else {
            if (info.getVideoHeight() > MAX_SIDE) {//竖屏按照高度判断
                // Portrait videos, and squares over 720, land here, so 1080x1920 gives 404:720.
                command = new String[]{"-y", "-threads", "2", "-i", in_path, "-strict", "-2", "-c:v", "libx264", "-preset", "ultrafast", "-vf", "scale=" + info.getVideoWidth() * MAX_SIDE / info.getVideoHeight() / 4 * 4 + ":" + MAX_SIDE, "-c:a", "aac", "-ac", "2", "-metadata:s:v", "rotate=0", out_path};
            } else {//只判断大小
                if (isLargeFile(in_path)) {
                    // The same re-encode but without -vf, so the dimensions stay as they are and
                    // only the encoding changes.
                    command = new String[]{"-y", "-threads", "2", "-i", in_path, "-strict", "-2", "-c:v", "libx264", "-preset", "ultrafast", "-c:a", "aac", "-ac", "2", "-metadata:s:v", "rotate=0", out_path};
                } else {
                    if (listener != null) {
                        listener.onProgress(100);
                        listener.onSuccess("compress success");
                        listener.onFinish(in_path);
                    }
                    return in_path;
                }
            }
        }


        // FFmpeg.getInstance is the same instance loadFfmpeg loaded, which is why a second execute
        // while one runs throws.
        FFmpeg ffmpeg = FFmpeg.getInstance(context);
        try {
            // One argument each, so paths with spaces stay whole.
            ffmpeg.execute(command, new CompressCallback(listener, info, out_path));
        } catch (FFmpegCommandAlreadyRunningException e) {
            // FFmpeg is currently executing another command
            Log.i(TAG, "util compressVideo: exception = " + e.getMessage());
            e.printStackTrace();
            // Here onFailure is the only signal, because out_path is still returned below even
            // though nothing was written.
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
        }

        return out_path;
    }

    @NonNull
    private static String newOutputPath() {
        // Named by the current time in milliseconds, under the video directory from AppConfig.
        return AppConfig.getVideoDir() + System.currentTimeMillis() + ".mp4";
    }

    /**
     * Over one run a listener gets percentages from 0 to 100, then success or failure, and
     * onFinish with the usable file: in_path when compression is skipped, or out_path after a
     * successful FFmpeg run.
     */
    public interface ProgressListener {
        void onProgress(int progress);

        void onSuccess(String message);

        void onFailure(String message);

        void onFinish(String out_path);
    }
}
