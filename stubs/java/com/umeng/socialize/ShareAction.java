// Stand-in for the Umeng share SDK (com.umeng.socialize.ShareAction): collects the share content;
// share() reports onStart at once and then, on the main thread, onResult when the platform's client
// app is installed, else the SDK's "2008" (app not installed) error. Nothing is sent anywhere.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public String getText() {
        return text;
    }

    public UMWeb getWeb() {
        return web;
    }

    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA media = platform;
        if (listener == null || media == null) {
            return;
        }
        listener.onStart(media);
        UMShareAPI api = UMShareAPI.get(activity);
        final boolean installed = api.isInstall(activity, media);
        api.post(new Runnable() {
            @Override
            public void run() {
                if (installed) {
                    listener.onResult(media);
                } else {
                    listener.onError(media, new Throwable(UMShareAPI.NOT_INSTALLED));
                }
            }
        });
    }
}
