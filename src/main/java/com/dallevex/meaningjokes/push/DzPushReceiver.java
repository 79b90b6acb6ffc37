/*
 * Receives callbacks from the Tencent XG push SDK. Registration, unregistration and tag results
 * are only logged, and each of these returns early on a null context. A text message is copied
 * into a DzPushMessage, its custom content is parsed as JSON into a PushMessage, and the result is
 * shown through PushNotifier under NOTIFICATION_ID. Comment and like pushes also post a
 * NewMessageEvent on EventBus.
 */
package com.dallevex.meaningjokes.push;

import android.content.Context;
import android.text.TextUtils;

import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.utils.JsonUtils;
import com.dallevex.meaningjokes.event.Events.NewMessageEvent;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.greenrobot.eventbus.EventBus;

public class DzPushReceiver extends XGPushBaseReceiver {
    /**
     * Every push uses this ID, so a newer push replaces the notification of the one before.
     */
    public static final int NOTIFICATION_ID = 11;
    public static final String TAG = "DzPushReceiver";

    /**
     * Shown and clicked results are ignored; a tap is handled by the PendingIntent that
     * PushNotifier attaches.
     */
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String logText = "";
        // An error code of 0 is treated as success here and in the tag and register callbacks.
        if (errorCode == 0) {
            logText = "反注册成功";
        } else {
            logText = "反注册失败" + errorCode;
        }
        Logger.info(TAG, logText);
    }


    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String logText = "";
        if (errorCode == 0) {
            logText = "\"" + tagName + "\"设置成功";
        } else {
            logText = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Logger.info(TAG, logText);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String logText = "";
        if (errorCode == 0) {
            logText = "\"" + tagName + "\"删除成功";
        } else {
            logText = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Logger.info(TAG, logText);
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {

    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        // A null result ends the callback, since the success branch calls getToken on it.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            String token = message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Logger.info(TAG, text);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        Logger.info(TAG, "收到消息:" + xgPushTextMessage.toString());
        //后台整体message
        String title = xgPushTextMessage.getTitle();
        String content = xgPushTextMessage.getContent();
        // Title and content are kept even when empty; PushNotifier uses the app name in place of
        // an empty title.
        DzPushMessage m = new DzPushMessage();
        m.title = title;
        m.content = content;

        //后台整体json
        String customContent = xgPushTextMessage.getCustomContent();

        //自己协议内容
        if (!TextUtils.isEmpty(customContent)) {
            // When fromJson returns null, m.pushMessage stays null. PushNotifier then adds no
            // notification_type extra, and isJokePush returns false.
            PushMessage pushMessage = JsonUtils.fromJson(customContent, PushMessage.class);

            if (pushMessage != null) {
                m.pushMessage = pushMessage;
            }
        }
        PushNotifier.getInstance(context).showNotification(NOTIFICATION_ID, m);

        // This check runs after showNotification, so a comment or like push both shows a
        // notification and raises NewMessageEvent.
        if (PushUtils.isJokePush(m.pushMessage)) {
            EventBus.getDefault().post(new NewMessageEvent());
        }
    }
}
