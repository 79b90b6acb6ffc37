/*
 * Stand-in for Tencent XG push 3.x (com.tencent.android.tpush.XGPushBaseReceiver): the SDK's
 * service is absent, so this receiver base turns plain broadcasts into the SDK callbacks.
 *
 * Intent contract (declare the subclass in the manifest with both actions in its intent-filter):
 *  - action ACTION_PUSH_MESSAGE "com.tencent.android.tpush.action.PUSH_MESSAGE": a delivered text
 *    message; String extras EXTRA_TITLE "title", EXTRA_CONTENT "content", EXTRA_CUSTOM_CONTENT
 *    "custom_content" (the app's JSON, e.g. {"pushType":"1000","jokeId":"1"}) → onTextMessage.
 *  - action ACTION_FEEDBACK "com.tencent.android.tpush.action.FEEDBACK": a result; int extra
 *    EXTRA_FEEDBACK_TYPE "feedback_type" (FEEDBACK_REGISTER 1, FEEDBACK_UNREGISTER 2,
 *    FEEDBACK_SET_TAG 3, FEEDBACK_DELETE_TAG 4, FEEDBACK_CLICKED 5, FEEDBACK_SHOWED 6), int extra
 *    EXTRA_ERROR_CODE "error_code" (0 = success), String extras EXTRA_TOKEN "token", EXTRA_ACCOUNT
 *    "account", EXTRA_TAG "tag_name", plus EXTRA_TITLE / EXTRA_CONTENT / EXTRA_CUSTOM_CONTENT for
 *    clicked / showed results.
 * XGPushManager sends the FEEDBACK broadcast of a registration to the app's own package.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_FEEDBACK_TYPE = "feedback_type";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TAG = "tag_name";
    public static final int FEEDBACK_REGISTER = 1;
    public static final int FEEDBACK_UNREGISTER = 2;
    public static final int FEEDBACK_SET_TAG = 3;
    public static final int FEEDBACK_DELETE_TAG = 4;
    public static final int FEEDBACK_CLICKED = 5;
    public static final int FEEDBACK_SHOWED = 6;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(EXTRA_TITLE),
                    intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_CUSTOM_CONTENT)));
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            int code = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
            switch (intent.getIntExtra(EXTRA_FEEDBACK_TYPE, 0)) {
                case FEEDBACK_REGISTER:
                    onRegisterResult(context, code, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN),
                            intent.getStringExtra(EXTRA_ACCOUNT)));
                    break;
                case FEEDBACK_UNREGISTER:
                    onUnregisterResult(context, code);
                    break;
                case FEEDBACK_SET_TAG:
                    onSetTagResult(context, code, intent.getStringExtra(EXTRA_TAG));
                    break;
                case FEEDBACK_DELETE_TAG:
                    onDeleteTagResult(context, code, intent.getStringExtra(EXTRA_TAG));
                    break;
                case FEEDBACK_CLICKED:
                    onNotifactionClickedResult(context, new XGPushClickedResult(intent.getStringExtra(EXTRA_TITLE),
                            intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_CUSTOM_CONTENT)));
                    break;
                case FEEDBACK_SHOWED:
                    onNotifactionShowedResult(context, new XGPushShowedResult(intent.getStringExtra(EXTRA_TITLE),
                            intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_CUSTOM_CONTENT)));
                    break;
                default:
                    break;
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
