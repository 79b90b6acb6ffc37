/*
 * Overlay showing the compress and upload stages of a video post. The progress states start an
 * endless rotation of the icon. The failure and success states stop the rotation, reset the icon
 * and set a final message. The uploading flag follows these states and is read through
 * isUploading. The animator is cancelled on detach and by release.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.meaningjokes.R;

/**
 * 定制的一个上传界面
 */

public class VideoUpLoadLayout extends FrameLayout {

    ObjectAnimator rotateAnimator;
    ImageView iconView;
    TextView progressText;
    TextView tipsText;

    /**
     * Set true by the two progress states; set false by failure, success, stopUploading and
     * cancelRotation.
     */
    private boolean uploading;

    public VideoUpLoadLayout(@NonNull Context context) {
        this(context, null);
    }

    public VideoUpLoadLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoUpLoadLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_loading, this);
        iconView = findViewById(R.id.imgUpLoad);
        progressText = findViewById(R.id.txtProgress);
        tipsText = findViewById(R.id.txtUploadTips);
    }

    /**
     * Returning true for every event, ACTION_DOWN included, routes whole gestures to this layout
     * so its child views never receive touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Also clears uploading, which is why the progress methods set it back to true after calling
     * this.
     */
    private void cancelRotation() {
        uploading = false;
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelRotation();
    }

    public void showCompressFailed() {
        uploading = false;
        cancelRotation();
        iconView.setImageResource(R.drawable.ico_upload_fail);
        // A cancelled animator leaves the icon at whatever angle it had reached, so the rotation
        // is reset to upright.
        iconView.setRotation(0);
        progressText.setText("压缩失败");
        tipsText.setVisibility(GONE);
    }

    public void showCompressProgress() {
        cancelRotation();
        uploading = true;
        iconView.setImageResource(R.drawable.ico_upload_progress);
        // One turn from 0 to 359 degrees every 2000 ms, repeated forever; the linear interpolator
        // keeps the speed even across each wrap.
        rotateAnimator = ObjectAnimator.ofFloat(iconView, "rotation", 0, 359);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(2000);
        rotateAnimator.start();
        tipsText.setVisibility(GONE);
        progressText.setText(getResources().getString(R.string.compress_progess));
    }

    public void showUploadProgress() {
        cancelRotation();
        uploading = true;
        iconView.setImageResource(R.drawable.ico_upload_progress);
        rotateAnimator = ObjectAnimator.ofFloat(iconView, "rotation", 0, 359);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(2000);
        rotateAnimator.start();
        tipsText.setVisibility(GONE);
        progressText.setText(getResources().getString(R.string.upload_progess));
    }

    public boolean isUploading() {
        return uploading;
    }

    /**
     * Appends the percentage to the upload label, so 45 shows the label followed by 45%. The icon
     * and the uploading flag are left unchanged.
     */
    public void setProgress(int progress) {
        progressText.setText(getResources().getString(R.string.upload_progess) + progress + "%");
    }

    public void setCompressProgress(int progress) {
        progressText.setText(getResources().getString(R.string.compress_progess) + progress + "%");
    }

    /**
     * Clears only the flag; the rotation and texts stay until another state method or release
     * runs.
     */
    public void stopUploading() {
        uploading = false;
    }

    public void showUploadFailed() {
        uploading = false;
        cancelRotation();
        iconView.setImageResource(R.drawable.ico_upload_fail);
        iconView.setRotation(0);
        progressText.setText("发布失败");
        tipsText.setVisibility(VISIBLE);
    }

    public void showUploadSuccess() {
        uploading = false;
        cancelRotation();
        iconView.setRotation(0);
        iconView.setImageResource(R.drawable.ico_upload_success);
        progressText.setText("发布成功");
        tipsText.setVisibility(GONE);
    }

    /**
     * Ends the rotation without waiting for detach from the window.
     */
    public void release() {
        cancelRotation();
    }
}
