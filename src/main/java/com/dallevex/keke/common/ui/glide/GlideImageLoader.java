package com.dallevex.keke.common.ui.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads remote images into one ImageView through Glide. A placeholder of -1 means none; the
 * placeholder (a drawable or colour resource) also shows when the load fails.
 */
public class GlideImageLoader {
    private final ImageView imageView;

    private GlideImageLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    public static GlideImageLoader with(ImageView imageView) {
        return new GlideImageLoader(imageView);
    }

    public void load(String url, int placeholder) {
        Glide.with(imageView).load(url).apply(options(placeholder)).into(imageView);
    }

    /**
     * Loads the image cropped to a circle.
     */
    public void loadAvatar(String url, int placeholder) {
        Glide.with(imageView).load(url).apply(options(placeholder).circleCrop()).into(imageView);
    }

    /**
     * Loads the image downsampled by sampling and blurred with the given radius (in px of the
     * downsampled image).
     */
    public void loadBlurred(String url, int placeholder, int radius, int sampling) {
        Glide.with(imageView).load(url)
                .apply(options(placeholder).transform(new BlurTransformation(radius, sampling)))
                .into(imageView);
    }

    private static RequestOptions options(int placeholder) {
        RequestOptions options = new RequestOptions();
        if (placeholder != -1) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        return options;
    }
}
