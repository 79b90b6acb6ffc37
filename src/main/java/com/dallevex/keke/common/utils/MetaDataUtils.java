/*
 * Looks up one manifest meta-data entry of the current package as a string; missing meta-data, a
 * missing key or a failed package lookup all give null.
 */
package com.dallevex.keke.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads application meta-data from the manifest.
 */
public class MetaDataUtils {

    /**
     * The value as a string, or null when absent.
     */
    public static String getString(Context context, String key) {
        try {
            // GET_META_DATA must be requested, or info.metaData is not filled in.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get(key);
            // Non-string values such as integers or booleans come back through toString, so an
            // integer 5 gives "5".
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
