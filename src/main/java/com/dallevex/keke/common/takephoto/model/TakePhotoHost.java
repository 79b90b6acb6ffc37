package com.dallevex.keke.common.takephoto.model;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * The activity, and optionally the fragment, that starts picker/crop intents and receives their
 * results.
 */
public class TakePhotoHost {
    private final Activity activity;
    private final Fragment fragment;

    private TakePhotoHost(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static TakePhotoHost of(Activity activity) {
        return new TakePhotoHost(activity, null);
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
