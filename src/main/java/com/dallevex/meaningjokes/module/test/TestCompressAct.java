/*
 * A test screen for compressing a picked video with FFmpeg. pickVideo opens Matisse for one video,
 * and onActivityResult passes the pick to handleSelectedVideo, which stores its path, video info
 * and duration. The compress methods build a libx264 command that scales the longer side to 720.
 * startCompress shows that command on screen, logs it and hands it to runFfmpegCommand, and
 * showFfmpegVersion uses runFfmpegCommand too with a single argument. Every command reports to the
 * one shared ffmpegHandler, and output always goes to the same fixed file.
 */
package com.dallevex.meaningjokes.module.test;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.dallevex.keke.common.app.base.BaseActivity;
import com.dallevex.keke.common.utils.FileUtils;
import com.dallevex.keke.common.utils.storage.AppConfig;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.publish.LocalVideoUtils;
import com.dallevex.meaningjokes.util.photo.PhotoImageEngine;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import module.dddz.web.local.LocalVideoInfo;

public class TestCompressAct extends BaseActivity {

    private ScrollView scrollView;
    EditText commandInput;
    LinearLayout contentLayout;
    private static final String TAG = "TestCompressAct";
    private TextView sendText, versionText, chooseVideoText, compressText, commandText;
    /**
     * Passed to Matisse.forResult and matched in onActivityResult, which ignores any other request
     * code.
     */
    private static final int REQUEST_CODE_VIDEO = 44;
    /**
     * Reset by every startCompress call, even one stopped for an empty path. logElapsedTime
     * measures from this value.
     */
    long startTime;
    Uri videoUri;
    /**
     * Empty until a video is picked. startCompress refuses to run while it is empty or null.
     */
    String videoPath = "";
    /**
     * The picked video's getDuration value divided by 1000, with the remainder dropped.
     */
    long durationSeconds;
    /**
     * Null until a pick. Both compress methods check it before reading any dimensions.
     */
    LocalVideoInfo videoInfo;
    /**
     * One handler, built with this activity, receives the callbacks of every command run on this
     * screen.
     */
    com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler ffmpegHandler = new CompressProcessListener(this);
    /**
     * Set by generateOutputPath before each compress command is built, and used as the last
     * argument of that command.
     */
    String outputPath = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup with BinaryLoadLogger runs once per creation. An FFmpegNotSupportedException, or a
        // CPU check whose native library can't load, is only printed; later commands still run.
        FFmpeg ffmpeg = FFmpeg.getInstance(this);
        try {
            ffmpeg.loadBinary(new BinaryLoadLogger(this));
        } catch (FFmpegNotSupportedException | LinkageError e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void initRootFragment(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        // The views found here are dereferenced in bindListeners, appendLog and the compress flow,
        // so this must run before any of them.
        scrollView = findViewById(R.id.scrollView);
        contentLayout = findViewById(R.id.llContent);

        sendText = findViewById(R.id.txtSend);
        versionText = findViewById(R.id.txtVersion);
        chooseVideoText = findViewById(R.id.txtChoseVideo);
        compressText = findViewById(R.id.txtCompress);
        commandText = findViewById(R.id.txtCommand);

        commandInput = findViewById(R.id.etCommand);
    }

    /**
     * Adds one new full-width TextView per message, so the list grows with each command, then
     * scrolls toward the layout's measured height.
     */
    void appendLog(String content) {
        TextView newView = new TextView(this);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        newView.setText(content);

        newView.setLayoutParams(lp);

        contentLayout.addView(newView);
        scrollView.scrollTo(scrollView.getScrollX(), contentLayout.getMeasuredHeight());
    }

    final void logElapsedTime() {
        // Integer division drops the remainder, so 2900 ms elapsed logs as 2.
        Log.i(TAG, " showCurDuration 目前总共耗时 = " + (System.currentTimeMillis() - startTime) / 1000 + " --- duration = " + durationSeconds);
    }

    @Override
    protected void bindListeners() {

        chooseVideoText.setOnClickListener(new PickVideoClickListener(this));
        sendText.setOnClickListener(new SecondaryCompressClickListener(this));
        versionText.setOnClickListener(new FfmpegVersionClickListener(this));
        compressText.setOnClickListener(new PrimaryCompressClickListener(this));
        commandText.setOnClickListener(new CompressStartClickListener(this));
    }

    final void showFfmpegVersion() {
        runFfmpegCommand("-version");
    }

    /**
     * Without a picked video it shows the same toast as startCompress's path check.
     */
    final void compressVideoPrimary() {
        if (videoInfo == null) {
            Toast.makeText(this, "videoPath == null", Toast.LENGTH_SHORT).show();
            return;
        }

        // The output file is prepared even when neither branch below matches.
        generateOutputPath();

        // Scale the longer side down to 720, keeping the other side a multiple of 4.
        String[] cmd;
        // A 1920x1080 video takes this branch: 1080*720/1920 = 405, rounded down to a multiple of
        // 4 is 404, so the filter is scale=720:404.
        if (videoInfo.getVideoWidth() > videoInfo.getVideoHeight() && videoInfo.getVideoWidth() > 720) {
            int newHeight = videoInfo.getVideoHeight() * 720 / videoInfo.getVideoWidth() / 4 * 4;
            // "-y" lets FFmpeg overwrite the fixed output file left by an earlier run. Each option
            // and each value is its own array element.
            cmd = new String[]{"-y", "-threads", "2", "-i", videoPath, "-strict", "-2", "-c:v", "libx264", "-preset", "ultrafast", "-vf", "scale=720:" + newHeight, "-c:a", "aac", "-ac", "2", outputPath};
            startCompress(cmd);
        } else if (videoInfo.getVideoHeight() > 720) {
            int newWidth = videoInfo.getVideoWidth() * 720 / videoInfo.getVideoHeight() / 4 * 4;
            cmd = new String[]{"-y", "-threads", "2", "-i", videoPath, "-strict", "-2", "-c:v", "libx264", "-preset", "ultrafast", "-vf", "scale=" + newWidth + ":720", "-c:a", "aac", "-ac", "2", outputPath};
            startCompress(cmd);
        }
    }

    /**
     * Builds the same commands as compressVideoPrimary for every input, with the same null check
     * and scaling.
     */
    final void compressVideoSecondary() {
        if (videoInfo == null) {
            Toast.makeText(this, "videoPath == null", Toast.LENGTH_SHORT).show();
            return;
        }
        generateOutputPath();
        // Scale the longer side down to 720, keeping the other side a multiple of 4.
        String[] cmd;
        if (videoInfo.getVideoWidth() > videoInfo.getVideoHeight() && videoInfo.getVideoWidth() > 720) {
            int newHeight = videoInfo.getVideoHeight() * 720 / videoInfo.getVideoWidth() / 4 * 4;
            cmd = new String[]{"-y", "-threads", "2", "-i", videoPath, "-strict", "-2", "-c:v", "libx264", "-preset", "ultrafast", "-vf", "scale=720:" + newHeight, "-c:a", "aac", "-ac", "2", outputPath};
            startCompress(cmd);
        } else if (videoInfo.getVideoHeight() > 720) {
            int newWidth = videoInfo.getVideoWidth() * 720 / videoInfo.getVideoHeight() / 4 * 4;
            cmd = new String[]{"-y", "-threads", "2", "-i", videoPath, "-strict", "-2", "-c:v", "libx264", "-preset", "ultrafast", "-vf", "scale=" + newWidth + ":720", "-c:a", "aac", "-ac", "2", outputPath};
            startCompress(cmd);
        }
    }


    /**
     * The callers check videoInfo before calling. This method checks only videoPath, so a pick
     * whose real path could not be resolved stops here with a toast.
     */
    void startCompress(String... cmd) {

        startTime = System.currentTimeMillis();

        if (TextUtils.isEmpty(videoPath)) {
            Toast.makeText(this, "videoPath == null", Toast.LENGTH_SHORT).show();
            return;
        }

        double rate = (double) videoInfo.getVideoWidth() / videoInfo.getVideoHeight();

        // The command is joined with spaces only for display and logcat. FFmpeg still receives the
        // array unchanged.
        appendLog(TextUtils.join(" ", cmd));
        Log.i(TAG, "startCompress: cmd = " + TextUtils.join(" ", cmd));
        runFfmpegCommand(cmd);
    }

    @NonNull
    private String generateOutputPath() {
        String randomLocalPath = buildOutputFilePath();
        FileUtils.prepareFile(randomLocalPath);
        outputPath = randomLocalPath;
        Log.i(TAG, "onClick: randomLocalPath = " + randomLocalPath);
        return randomLocalPath;
    }

    @NonNull
    private static String buildOutputFilePath() {
        // A fixed file name, so each compression replaces the last output. The name is appended
        // directly, so the directory string must end with a separator.
        return AppConfig.getVideoDir() + "aabbcc3.mp4";
    }

    /**
     * One argument each, so a path containing a space stays whole. A command sent while another is
     * running is only printed and dropped.
     */
    final void runFfmpegCommand(String... cmd) {
        FFmpeg ffmpeg = FFmpeg.getInstance(
                this);
        try {
            ffmpeg.execute(cmd, ffmpegHandler);
        } catch (FFmpegCommandAlreadyRunningException e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Limits the picker to one video with capture off. The result comes back to onActivityResult
     * under REQUEST_CODE_VIDEO.
     */
    final void pickVideo() {

        Matisse.from(this)
                .choose(MimeType.ofVideo())
                .showSingleMediaType(true)
                .countable(false)
                .capture(false)
                .captureStrategy(new CaptureStrategy(false, "com.dallevex.meaningjokes.picture.fileprovider"))
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dp120))
                .restrictOrientation(1)
                .thumbnailScale(0.55f)
                .imageEngine(new PhotoImageEngine())
                .forResult(REQUEST_CODE_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. handleSelectedVideo skips a null intent or an empty selection
        // and keeps the earlier pick.
        if (requestCode == REQUEST_CODE_VIDEO) {
            handleSelectedVideo(data);
        }
    }

    private void handleSelectedVideo(Intent data) {
        if (data != null && Matisse.obtainResult(data) != null && Matisse.obtainResult(data).size() != 0) {
            // Only the first URI is used, since maxSelectable is 1.
            videoUri = Matisse.obtainResult(data).get(0);
            videoPath = LocalVideoUtils.getRealPathFromUri(videoUri, this);
            Log.i(TAG, "selectVideo: videoPath = " + videoPath);
            // The dimensions and duration are read from the URI, while the path used in commands
            // comes from getRealPathFromUri.
            videoInfo = LocalVideoUtils.readVideoInfo(this, videoUri);
            durationSeconds = videoInfo.getDuration();
            // For example, a value of 81500 becomes 81.
            durationSeconds = durationSeconds / 1000;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_compress;
    }

}
