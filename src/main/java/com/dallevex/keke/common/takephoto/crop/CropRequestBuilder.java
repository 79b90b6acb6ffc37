/*
 * Fluent builder that packs the source Uri, destination Uri and optional aspect and maximum size
 * into one Intent for CropImageActivity, then starts it from an activity or a support fragment.
 */
package com.dallevex.keke.common.takephoto.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * Starts the built-in CropImageActivity for a result (request code REQUEST_CROP). The cropped
 * image is written to the output Uri.
 */
public class CropRequestBuilder {
    /**
     * Callers match this code in onActivityResult; both start methods use it.
     */
    public static final int REQUEST_CROP = 6709;

    /**
     * Package-private keys read back by CropImageActivity, where omitted extras arrive as 0.
     */
    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_MAX_X = "max_x";
    static final String EXTRA_MAX_Y = "max_y";

    private final Intent intent = new Intent();

    private CropRequestBuilder(Uri source, Uri destination) {
        // The source travels as the intent's data and the destination under
        // MediaStore.EXTRA_OUTPUT, which is where CropImageActivity reads them.
        intent.setData(source);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    public static CropRequestBuilder of(Uri source, Uri destination) {
        return new CropRequestBuilder(source, destination);
    }

    public CropRequestBuilder withAspect(int x, int y) {
        intent.putExtra(EXTRA_ASPECT_X, x);
        intent.putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    public CropRequestBuilder asSquare() {
        return withAspect(1, 1);
    }

    public CropRequestBuilder withMaxSize(int width, int height) {
        intent.putExtra(EXTRA_MAX_X, width);
        intent.putExtra(EXTRA_MAX_Y, height);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(intent.setClass(activity, CropImageActivity.class), REQUEST_CROP);
    }

    /**
     * The activity only resolves the component class; the result is delivered to the fragment's
     * onActivityResult.
     */
    public void startFromFragment(Activity activity, Fragment fragment) {
        fragment.startActivityForResult(intent.setClass(activity, CropImageActivity.class), REQUEST_CROP);
    }
}
