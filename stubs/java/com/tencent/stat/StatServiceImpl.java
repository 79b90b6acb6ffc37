/*
 * Stand-in for Tencent MTA analytics (com.tencent.stat), an analytics service that can't be had
 * here: it records the events in memory and sends nothing.
 */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class StatServiceImpl {
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    /**
     * What has been recorded so far, oldest first: page names and event ids.
     */
    public static List<String> getRecordedEvents() {
        return new ArrayList<>(EVENTS);
    }

    private static void record(String what, StatSpecifyReportedInfo info) {
        EVENTS.add(what);
        if (StatConfig.debugEnable) {
            Log.d("MTA", what + " (" + (info == null ? "" : info.getInstallChannel()) + ")");
        }
    }

    public static void onResume(Context context, StatSpecifyReportedInfo info) {
        record("resume:" + context.getClass().getSimpleName(), info);
    }

    public static void onPause(Context context, StatSpecifyReportedInfo info) {
        record("pause:" + context.getClass().getSimpleName(), info);
    }

    /**
     * The properties are dropped and only the event id is stored, where the real SDK reports the
     * key-value pairs.
     */
    public static void trackCustomKVEvent(Context context, String eventId, Properties properties, StatSpecifyReportedInfo info) {
        record(eventId, info);
    }

    /**
     * Keeps only the id and interval joined by a colon, e.g. "play:1500", and drops the
     * properties.
     */
    public static void trackCustomKVTimeIntervalEvent(Context context, String eventId, Properties properties,
                                                      int intervalMillis, StatSpecifyReportedInfo info) {
        record(eventId + ":" + intervalMillis, info);
    }

    public static void reportQQ(Context context, String qq, StatSpecifyReportedInfo info) {
        record("user:" + qq, info);
    }

    public static void trackBeginPage(Context context, String pageName, StatSpecifyReportedInfo info) {
        record("begin:" + pageName, info);
    }

    public static void trackEndPage(Context context, String pageName, StatSpecifyReportedInfo info) {
        record("end:" + pageName, info);
    }
}
