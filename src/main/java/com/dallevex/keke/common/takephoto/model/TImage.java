/*
 * Immutable pair of an image Uri and a FromType telling camera from other sources, built only
 * through the static factory because the constructor is private.
 */
package com.dallevex.keke.common.takephoto.model;

import android.net.Uri;

/**
 * A picked or captured image and where it came from.
 */
public class TImage {

    public enum FromType {
        CAMERA, OTHER
    }

    private final Uri uri;
    private final FromType fromType;

    private TImage(Uri uri, FromType fromType) {
        this.uri = uri;
        this.fromType = fromType;
    }

    public static TImage of(Uri uri, FromType fromType) {
        return new TImage(uri, fromType);
    }

    public Uri getUri() {
        return uri;
    }

    public FromType getFromType() {
        return fromType;
    }
}
