/*
 * Stand-in for Tencent MTA analytics (com.tencent.stat), an analytics service that can't be had
 * here: it records the events in memory and sends nothing.
 */
package com.tencent.stat;

import android.content.Context;

public class StatService {
    static Context context;

    public static void setContext(Context appContext) {
        context = appContext;
    }
}
