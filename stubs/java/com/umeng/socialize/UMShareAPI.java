// Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareAPI): no network and no platform
// apps here. isInstall asks the PackageManager for the platform's client package; a sign-in
// (doOauthVerify / getPlatformInfo) reports onStart at once and then, on the main thread, either
// onComplete with this install's stable uid for the platform and a fresh access token, or the
// SDK's "2008" (app not installed) error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    static final String NOT_INSTALLED = "错误码：2008 错误信息：没有安装应用";
    private static final String PREFS = "umeng_socialize_standin";

    private static UMShareAPI instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(activity, platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        signIn(activity, platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    /**
     * Does nothing, unlike the real SDK, which passes the platform app's returned result to the
     * pending listener. Here results arrive only through the main-thread post.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }

    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void signIn(Activity activity, final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        final boolean installed = isInstall(activity, platform);
        final Map<String, String> data = installed ? userData(platform) : null;
        post(new Runnable() {
            @Override
            public void run() {
                if (installed) {
                    listener.onComplete(platform, action, data);
                } else {
                    listener.onError(platform, action, new Throwable(NOT_INSTALLED));
                }
            }
        });
    }

    /**
     * The user data is made up locally. uid, openid and unionid are the same stored random id, and
     * the three token keys share one fresh value. expiration is now plus 7 200 000 ms (two hours),
     * the name is a fixed prefix plus the uid's first four characters, and iconurl and gender are
     * empty.
     */
    private Map<String, String> userData(SHARE_MEDIA platform) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = platform.name() + "_uid";
        String uid = prefs.getString(key, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, uid).apply();
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("unionid", uid);
        data.put("access_token", token);
        data.put("accessToken", token);
        data.put("refreshToken", token);
        data.put("expiration", String.valueOf(System.currentTimeMillis() + 7200_000L));
        data.put("name", (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE ? "QQ用户" : "微信用户")
                + uid.substring(0, 4));
        data.put("iconurl", "");
        data.put("gender", "");
        return data;
    }
}
