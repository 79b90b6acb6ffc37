/*
 * Stand-in for Tencent MTA analytics (com.tencent.stat), an analytics service that can't be had
 * here: it records the events in memory and sends nothing.
 */
package com.tencent.stat;

public class StatSpecifyReportedInfo {
    private String appKey;
    private String installChannel;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getInstallChannel() {
        return installChannel;
    }

    public void setInstallChannel(String installChannel) {
        this.installChannel = installChannel;
    }
}
