/*
 * Holds the activity it is given for its whole lifetime and finishes it when close() is called, so
 * callers never touch the Activity.
 */
package com.dallevex.meaningjokes.module.user.info;

import android.app.Activity;

/**
 * Leaves the profile editing screen.
 */
public class UserInfoRouter {

    private final Activity activity;

    public UserInfoRouter(Activity activity) {
        this.activity = activity;
    }

    public void close() {
        activity.finish();
    }
}
