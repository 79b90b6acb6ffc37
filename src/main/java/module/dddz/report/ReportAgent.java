package module.dddz.report;

import android.app.Application;

import module.dddz.report.event.StatTracker;

/**
 * Reports carry the logged-in hyid as the analytics user id.
 */
public class ReportAgent {

    public static void init(Application application, long hyid, String channel, boolean snapshot) {
        if (hyid > 0) {
            StatTracker.getInstance(application).setUserId(String.valueOf(hyid));
        }
    }
}
