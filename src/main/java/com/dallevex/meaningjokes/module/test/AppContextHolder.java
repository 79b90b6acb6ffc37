/*
 * Shares one Context through a public static field, which stays null until some code assigns it.
 */
package com.dallevex.meaningjokes.module.test;

import android.content.Context;

public class AppContextHolder {

    public static Context context;

}
