/*
 * Stand-in for Tencent MTA analytics (com.tencent.stat), an analytics service that can't be had
 * here: it records the events in memory and sends nothing.
 */
package com.tencent.stat;

import android.content.Context;

public class StatConfig {
    static boolean debugEnable;
    static StatReportStrategy strategy = StatReportStrategy.APP_LAUNCH;
    static int sendPeriodMinutes;
    static String customUserId;

    public static void setEnableConcurrentProcess(boolean enable) {
    }

    public static void setAutoExceptionCaught(boolean enable) {
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setStatSendStrategy(StatReportStrategy reportStrategy) {
        strategy = reportStrategy;
    }

    public static void setSendPeriodMinutes(int minutes) {
        sendPeriodMinutes = minutes;
    }

    public static void setEnableSmartReporting(boolean enable) {
    }

    public static void setCustomUserId(Context context, String userId) {
        customUserId = userId;
    }
}
