/*
 * Stand-in for Tencent XG push 3.x (com.tencent.android.tpush.XGPushManager): no push service
 * exists here, so registering gives the device a token of its own (kept in preferences), binding
 * records the account, and each call answers its callback on the main thread and sends the
 * matching FEEDBACK broadcast (see XGPushBaseReceiver for the intent contract) to the app.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Unlike the real SDK, which registers with Tencent's push servers, this stub makes the token from
 * a random UUID without dashes and keeps it in private preferences. Every call answers
 * onSuccess(token, 0), and there is no failure path.
 */
public class XGPushManager {
    private static final String PREFS = "xg_push_stand_in";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ACCOUNT = "account";

    public static void registerPush(Context context) {
        registerPush(context, null);
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        register(context, null, callback);
    }

    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        register(context, account, callback);
    }

    /**
     * Only clears the stored account and answers the callback; no FEEDBACK broadcast is sent.
     */
    public static void delAccount(Context context, String account, XGIOperateCallback callback) {
        final Context app = context.getApplicationContext();
        prefs(app).edit().remove(KEY_ACCOUNT).apply();
        answer(app, callback, getToken(app));
    }

    /**
     * The account bound last, or null.
     */
    public static String getAccount(Context context) {
        return prefs(context.getApplicationContext()).getString(KEY_ACCOUNT, null);
    }

    public static String getToken(Context context) {
        SharedPreferences prefs = prefs(context.getApplicationContext());
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    private static void register(Context context, String account, XGIOperateCallback callback) {
        final Context app = context.getApplicationContext();
        String token = getToken(app);
        if (account != null) {
            prefs(app).edit().putString(KEY_ACCOUNT, account).apply();
        }
        answer(app, callback, token);
        app.sendBroadcast(feedback(app, XGPushBaseReceiver.FEEDBACK_REGISTER)
                .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token)
                .putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account));
    }

    private static Intent feedback(Context app, int type) {
        return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, type)
                .putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0);
    }

    private static void answer(Context app, final XGIOperateCallback callback, final String token) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }

    private static SharedPreferences prefs(Context app) {
        return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
