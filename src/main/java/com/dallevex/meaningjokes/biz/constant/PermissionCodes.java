/*
 * Shared integer constants for status, page size and yes/no options, plus a runtime permissions
 * list. RequestParams sends PAGE_SIZE_LARGE (20) as the user-joke page size.
 */
package com.dallevex.meaningjokes.biz.constant;

import android.Manifest;

public class PermissionCodes {
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_ACTIVE = 1;

    public static final int PAGE_SIZE_SMALL = 10;
    public static final int PAGE_SIZE_LARGE = 20;

    public static final int OPTION_NO = 0;
    public static final int OPTION_YES = 1;

    public static final String[] PERMISSIONS = new String[] {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
}
