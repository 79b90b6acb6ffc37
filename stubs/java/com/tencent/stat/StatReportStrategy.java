/*
 * Stand-in for Tencent MTA analytics (com.tencent.stat), an analytics service that can't be had
 * here: it records the events in memory and sends nothing.
 */
package com.tencent.stat;

public enum StatReportStrategy {
    INSTANT, ONLY_WIFI, BATCH, APP_LAUNCH, DEVELOPER, PERIOD, ONLY_WIFI_NO_CACHE
}
