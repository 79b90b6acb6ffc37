/*
 * Each method builds an explicit Intent for one screen and starts it from the caller. Extras use
 * key constants taken from the target fragment or activity, so the sender and the reader share a
 * single string. Only openMain also finishes the caller; every other screen stacks on top of it.
 */
package com.dallevex.meaningjokes.util;

import android.app.Activity;
import android.content.Intent;

import com.dallevex.meaningjokes.module.browser.BrowserActivity;
import com.dallevex.meaningjokes.module.dzdetail.DZDetailActivity;
import com.dallevex.meaningjokes.module.dzdetail.DZDetailFragment;
import com.dallevex.meaningjokes.module.login.LoginActivity;
import com.dallevex.meaningjokes.module.main.MainActivity;
import com.dallevex.meaningjokes.module.test.DebugActivity;
import com.dallevex.meaningjokes.module.user.UserDetailActivity;
import com.dallevex.meaningjokes.module.user.UserDetailFragment;
import com.dallevex.meaningjokes.module.user.info.UserInfoActivity;

import module.dddz.web.JokeInfo;

/**
 * Opens the app's screens. The extras are what each screen's root fragment reads as arguments.
 */
public class JokeNavigator {

    /**
     * Opens the main page and closes the caller.
     */
    public static void openMain(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing after the start removes the caller from the back stack, so Back from the main
        // page does not return to it.
        activity.finish();
    }

    public static void openJokeDetail(Activity activity, JokeInfo jokeInfo) {
        Intent intent = new Intent(activity, DZDetailActivity.class);
        // Passing jokeInfo this way compiles only because JokeInfo is Serializable or Parcelable,
        // and the detail fragment reads it under the same key.
        intent.putExtra(DZDetailFragment.JOKE_INFO_KEY, jokeInfo);
        activity.startActivity(intent);
    }

    public static void openUserPage(Activity activity, long userId) {
        Intent intent = new Intent(activity, UserDetailActivity.class);
        // The id goes in as a long, so the reader must read it as a long to get the value back.
        intent.putExtra(UserDetailFragment.KEY_USER_ID, userId);
        activity.startActivity(intent);
    }

    public static void openWebPage(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra(BrowserActivity.EXTRA_TITLE, title);
        intent.putExtra(BrowserActivity.EXTRA_URL, url);
        activity.startActivity(intent);
    }

    /**
     * Starts the login screen with no extras and leaves the caller open beneath it.
     */
    public static void goToPhoneLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public static void startProfileActivity(Activity activity) {
        activity.startActivity(new Intent(activity, UserInfoActivity.class));
    }

    public static void openDebugPage(Activity activity) {
        activity.startActivity(new Intent(activity, DebugActivity.class));
    }
}
