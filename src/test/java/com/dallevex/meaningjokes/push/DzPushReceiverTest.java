/*
 * Sends an XG push message broadcast to the app and follows it through the notification and its
 * tap. The message carries a title, text and custom JSON with pushType 2000. The receiver must
 * post a notification under DzPushReceiver.NOTIFICATION_ID whose content intent opens
 * MainActivity. Launching MainActivity with that saved intent must show MessageFragment on its
 * second tab. A new intent with the comment-joke type, delivered to the same activity, must then
 * move that same fragment to the first tab.
 */
package com.dallevex.meaningjokes.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.biz.constant.PermissionCodes;
import com.dallevex.meaningjokes.module.main.MainActivity;
import com.dallevex.meaningjokes.module.message.MessageFragment;
import com.dallevex.meaningjokes.testing.AppRule;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** XG: a delivered text message becomes a notification whose tap opens the message tab. */
@RunWith(RobolectricTestRunner.class)
public class DzPushReceiverTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void textMessageNotifiesAndTapOpensLikeTab() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(PermissionCodes.PERMISSIONS);
        AppRule.loginAs("joker", "123456");
        // setPackage aims the broadcast at this app's receivers; the custom content is a JSON
        // string whose pushType 2000 is expected to open tab 1.
        application.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .setPackage(application.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "爆笑小王")
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "赞了你的段子")
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"pushType\":\"2000\",\"jokeId\":\"2\"}"));
        AppRule.settle(100);

        NotificationManager nm = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is read back by the receiver's own id constant, so the test does not
        // depend on that constant's value.
        Notification notification = shadowOf(nm).getNotification(DzPushReceiver.NOTIFICATION_ID);
        assertNotNull(notification);
        assertEquals("爆笑小王", shadowOf(notification).getContentTitle().toString());
        // The saved intent of the content PendingIntent is what a tap would send; below, it
        // launches MainActivity as that tap would.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, tap).setup();
        MainActivity main = controller.get();
        // Advances the main looper clock by 400 ms, so a tab change the activity posts with a
        // delay up to that long has run before the pager is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        MessageFragment page = main.findFragment(MessageFragment.class);
        assertNotNull(page);
        ViewPager pager = page.getView().findViewById(R.id.msg_pager);
        assertEquals(1, pager.getCurrentItem());

        // A joke push tapped while the like tab shows switches the same page to the first tab.
        controller.pause().newIntent(new Intent(tap).putExtra("notification_type", PushTypes.PUSH_TYPE_COMMENT_JOKE)).resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(page, main.findFragment(MessageFragment.class));
        assertEquals(0, pager.getCurrentItem());
    }
}
