/*
 * Shows push notifications and later routes the user to the page a tapped notification points to.
 * showNotification puts the push type into a MainActivity intent as the notification_type extra
 * and posts a notification whose tap opens that intent. dispatchPushIntent reads the extra back
 * from the given activity's intent and, after a delay, opens the comments or likes page. Once
 * routed, the extra is reset to "-1". getInstance returns one shared instance that holds the
 * application context.
 */
package com.dallevex.meaningjokes.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dallevex.keke.common.app.base.BaseActivity;
import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.app.base.BaseFragment;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.main.MainActivity;
import com.dallevex.meaningjokes.module.message.MessageFragment;

import me.yokeyword.fragmentation.ISupportFragment;

public class PushNotifier {
    /**
     * When built through getInstance, this is the application context; it is used for intents,
     * resources and the notification service.
     */
    private Context context = null;
    private DzPushMessage pendingMessage;

    private static PushNotifier instance;
    private static final String CHANNEL_ID = "push";

    public PushNotifier(Context context) {
        this.context = context;
    }

    /**
     * The first call fixes the instance and later contexts are ignored. Storing
     * getApplicationContext means an activity passed here is not held by the shared instance.
     */
    public static PushNotifier getInstance(Context context) {
        if (instance == null) {
            synchronized (PushNotifier.class) {
                if (instance == null) {
                    instance = new PushNotifier(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void showNotification(int notificationId, DzPushMessage m) {
        pendingMessage = m;

        Intent intent = new Intent(context, MainActivity.class);
        // Without a parsed PushMessage the intent has no extra, so dispatchPushIntent later reads
        // null and routes nothing.
        if (m.pushMessage != null) {
            intent.putExtra("notification_type", m.pushMessage.pushType);
        }
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task is brought to the
        // front and receives the intent through onNewIntent rather than being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 and FLAG_UPDATE_CURRENT make every notification share one PendingIntent,
        // and its extras are replaced by each newer push.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        buildNotification(contentIntent, notificationId, m);
    }

    public void dispatchPushIntent(Context context, BaseFragment fragment) {
        // "-1" means there is nothing to route. It stays "-1" only when the activity has no
        // intent; a missing extra yields null. Null, empty and "-1" are all skipped below.
        String pushType = "-1";
        // context must be an Activity, or this cast throws.
        Intent intent = ((Activity) context).getIntent();
        if (intent != null) {
            pushType = intent.getStringExtra("notification_type");
        }

        if (!TextUtils.isEmpty(pushType) && !TextUtils.equals("-1", pushType)) {
            // Routing runs 300 ms later on the calling thread's Looper; new Handler() needs that
            // thread to have one.
            new Handler().postDelayed(new DelayedRouteTask(intent, pushType, context, fragment), 300);
        }
    }

    /**
     * Carries the arguments of one dispatchPushIntent call to routeByType; as an inner class it
     * also holds its PushNotifier.
     */
    private class DelayedRouteTask implements Runnable {
        private Intent intent;
        private Context context;
        private BaseFragment fragment;
        private String pushType;

        public DelayedRouteTask(Intent intent, String type, Context context, BaseFragment fragment) {
            this.intent = intent;
            this.pushType = type;
            this.context = context;
            this.fragment = fragment;
        }

        @Override
        public void run() {
            routeByType(intent, pushType, context, fragment);
        }
    }

    /**
     * Comment pushes open page 0 (comments); like pushes open page 1 (likes). Other types open
     * nothing.
     */
    private void routeByType(Intent intent, String type, Context context, BaseFragment fragment) {
        // Off the main thread nothing is routed and the extra is left untouched.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // type is never null here because dispatchPushIntent skips empty types. Unknown types
            // open no page but still reset the extra.
            switch (type) {
                case PushTypes.PUSH_TYPE_COMMENT_JOKE:
                    openPage(context, fragment, 0);
                    break;
                case PushTypes.PUSH_TYPE_LIKE_JOKE:
                    openPage(context, fragment, 1);
                    break;
                case PushTypes.PUSH_TYPE_LIKE_COMMENT:
                    openPage(context, fragment, 1);
                    break;
            }
            // Resetting the extra stops a later dispatchPushIntent on the same intent from opening
            // the page again.
            intent.putExtra("notification_type", "-1");
        }
    }

    private void openPage(Context context, BaseFragment fragment, int index) {
        // The page opens only when LoginHelper.checkLoginAndPrompt returns false; context must be
        // a BaseActivity for the cast.
        if (!LoginHelper.checkLoginAndPrompt((BaseActivity) context)) {
            // SINGLETOP, the Fragmentation launch mode, reuses a MessageFragment already on top
            // instead of stacking another one.
            fragment.start(MessageFragment.newInstance(index), ISupportFragment.SINGLETOP);
        }
    }

    private void buildNotification(PendingIntent contentIntent, int notificationId, DzPushMessage m) {
        Context context = this.context;
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        String title = m.title;
        String content = m.content;

        // An empty title is replaced by the app name, while empty content is passed on unchanged.
        if (TextUtils.isEmpty(title)) {
            title = context.getResources().getString(R.string.app_name);
        }
        // From Android 8 a notification shows only on a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with this ID is allowed, so this runs for
            // every notification.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        // setAutoCancel removes the notification once it is tapped, and DEFAULT_ALL requests the
        // default sound, vibration and lights.
        builder.setContentTitle(title)
                .setContentText(content)
                .setContentIntent(contentIntent)
                .setLargeIcon(BitmapFactory.decodeResource(BaseApp.app.getResources(), R.mipmap.icon_dz))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.notification_icon);
        nm.notify(notificationId, builder.build());
    }
}
