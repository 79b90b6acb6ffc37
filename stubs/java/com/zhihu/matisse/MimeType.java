/*
 * Stand-in for Matisse's MimeType (com.zhihu.matisse.MimeType): the media types a selection may
 * include, with their MIME names.
 */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),
    MPEG("video/mpeg"),
    MP4("video/mp4"),
    QUICKTIME("video/quicktime"),
    THREEGPP("video/3gpp"),
    THREEGPP2("video/3gpp2"),
    MKV("video/x-matroska"),
    WEBM("video/webm"),
    TS("video/mp2ts"),
    AVI("video/avi");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, THREEGPP2, MKV, WEBM, TS, AVI);
    }

    /**
     * "video/*" or "image/*" when every type shares that family, else any type.
     */
    static String commonType(Set<MimeType> types) {
        String family = null;
        for (MimeType type : types) {
            String f = type.mimeTypeName.substring(0, type.mimeTypeName.indexOf('/'));
            if (family == null) {
                family = f;
            } else if (!family.equals(f)) {
                return "*/*";
            }
        }
        return family == null ? "*/*" : family + "/*";
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
