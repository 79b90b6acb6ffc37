package com.dallevex.meaningjokes.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes a player view to a video's aspect ratio: the width of the screen (less the parent's
 * padding), and the height that keeps the ratio, at most the width times 4/3 for tall videos.
 */
public class VideoSizer {

    /**
     * Sets and returns the view's layout params for a videoWidth x videoHeight video; null when a
     * dimension is not positive (the view keeps its size).
     */
    public static ViewGroup.LayoutParams fit(View view, int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return null;
        }
        int width = view.getResources().getDisplayMetrics().widthPixels;
        if (view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            width -= parent.getPaddingLeft() + parent.getPaddingRight();
        }
        int height = Math.min((int) ((long) width * videoHeight / videoWidth), width * 4 / 3);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
        return params;
    }

    public static void resize(View view, int videoWidth, int videoHeight) {
        fit(view, videoWidth, videoHeight);
    }
}
