package com.dallevex.keke.mediaplayer.texture;

import android.content.Context;
import android.view.TextureView;

/**
 * TextureView the player draws into. Once the player reports the video size, it measures itself
 * to the largest size with the video's aspect ratio that fits the space it is given.
 */
public class CPlayerTextureView extends TextureView {

    private int videoWidth;
    private int videoHeight;

    public CPlayerTextureView(Context context) {
        super(context);
    }

    public void setVideoSize(int width, int height) {
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            if ((long) videoWidth * height > (long) width * videoHeight) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }
}
