/*
 * Wraps the Tencent stat SDK behind one lazily created, process-wide instance. Call init first: it
 * stores the app key and install channel in the shared reportInfo and gives the SDK the
 * application context. Every reporting method reapplies configureReporting and then delegates to
 * StatServiceImpl, passing that same reportInfo. This keeps each report on the 30-minute periodic,
 * smart-reporting policy and tags it with the key and channel.
 */
package module.dddz.report.event;

import android.app.Activity;
import android.content.Context;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.tencent.stat.StatServiceImpl;
import com.tencent.stat.StatSpecifyReportedInfo;

import java.util.Properties;

/**
 * 腾讯统计包装类
 */
public class StatTracker {

    /**
     * volatile makes the double-checked locking in getInstance work: other threads see the fully
     * built instance once the reference is published.
     */
    private static volatile StatTracker instance = null;

    /**
     * Holds the application context rather than the caller's, so the singleton does not keep an
     * Activity alive.
     */
    private Context appContext = null;

    private StatSpecifyReportedInfo reportInfo;

    private StatTracker(Context context) {
        reportInfo = new StatSpecifyReportedInfo();
        appContext = context.getApplicationContext();
    }

    /**
     * The context is only used on the first call that creates the instance. Later calls ignore
     * their argument and return the existing object.
     */
    public static StatTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (StatTracker.class) {
                if (instance == null) {
                    instance = new StatTracker(context);
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any reporting call, or reportInfo carries no app key or channel. Automatic
     * exception capture is switched off here.
     */
    public void init(String channel, String appKey) {
        reportInfo.setAppKey(appKey);
        reportInfo.setInstallChannel(channel);
        StatConfig.setEnableConcurrentProcess(true);
        //关闭系统异常捕捉
        StatConfig.setAutoExceptionCaught(false);
        StatService.setContext(appContext);
        configureReporting();
    }

    public void onResume(Activity activity) {
        configureReporting();
        StatServiceImpl.onResume(activity, reportInfo);
    }

    public void onPause(Activity activity) {
        configureReporting();
        StatServiceImpl.onPause(activity, reportInfo);
    }

    /**
     * Same as trackEvent with null properties, so the event is sent with its id and no key-value
     * pairs.
     */
    public void onEvent(String id) {
        configureReporting();
        StatServiceImpl.trackCustomKVEvent(appContext, id, null, reportInfo);
    }

    public void trackEvent(String id, Properties kv) {
        configureReporting();
        StatServiceImpl.trackCustomKVEvent(appContext, id, kv, reportInfo);
    }

    public void setDebugEnabled(boolean isEnabled) {
        StatConfig.setDebugEnable(isEnabled);
    }

    /**
     * Sets the periodic send strategy with a 30-minute period and smart reporting. Because every
     * public method calls it first, the settings are reasserted on every report.
     */
    private void configureReporting() {
        //设置发送服务器策略为定时发送,每30分钟上报一次
        StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);
        StatConfig.setSendPeriodMinutes(30);
        //设置启用智能上报机制
        StatConfig.setEnableSmartReporting(true);
    }

    /**
     * Sets the id as the SDK's custom user id and also reports it through reportQQ.
     */
    public void setUserId(String userId) {
        configureReporting();
        StatConfig.setCustomUserId(appContext, userId);
        StatServiceImpl.reportQQ(appContext, userId, reportInfo);
    }

    public void trackTimedEvent(String eventId, Properties kvs, int durationInMillis) {
        configureReporting();
        StatServiceImpl.trackCustomKVTimeIntervalEvent(appContext, eventId, kvs, durationInMillis, reportInfo);
    }


    /**
     * Pair with endPage using the same pageName so the SDK can match the start and end of the page
     * visit.
     */
    public void beginPage(String pageName) {
        configureReporting();
        StatServiceImpl.trackBeginPage(appContext, pageName, reportInfo);
    }

    public void endPage(String pageName) {
        configureReporting();
        StatServiceImpl.trackEndPage(appContext, pageName, reportInfo);
    }

}
