/*
 * Bottom share panel built on PopupDialog. setupWindow inflates the share layout and wires one
 * click listener per target plus cancel, and each listener calls back into this dialog. A target
 * method passes a numeric type to share. share dismisses the panel and, when the activity is still
 * alive and both image and link URLs are present, hands a ShareConfig built from the stored fields
 * to ShareUtils. Because the fields are read only at tap time, the setters can change them any
 * time before a tap.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dallevex.keke.common.log.Logger;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.share.ShareUtils;
import com.dallevex.meaningjokes.share.config.ShareConfig;
import com.dallevex.meaningjokes.share.config.ShareListener;

import java.lang.ref.WeakReference;

/**
 * 底部分享弹窗
 */

public class ShareDialog extends PopupDialog {

    String title;// 分享标题
    String content;// 分享内容
    String linkUrl;// 分享链接
    String imageUrl;// 分享图片
    /**
     * Held weakly so the open dialog does not keep the activity from being collected; share checks
     * for null before using it.
     */
    WeakReference<Activity> activityRef;

    private ShareListener shareCallback;

    public ShareDialog(Context context, String title, String content, String linkUrl, String imageUrl) {
        super(context);
        setTitle(title);
        setContent(content);
        setLinkUrl(linkUrl);
        setImageUrl(imageUrl);
    }

    public ShareDialog(Context context, String title, String content, String linkUrl, String imageUrl, ShareListener shareCallback) {
        super(context);
        setTitle(title);
        setContent(content);
        setLinkUrl(linkUrl);
        setImageUrl(imageUrl);
        setShareCallback(shareCallback);
    }

    @Override
    protected void setupWindow(Context context) {
        super.setupWindow(context);
        // Runs during the PopupDialog constructor, before this class's constructor body, so the
        // context must be an Activity or this cast throws ClassCastException.
        activityRef = new WeakReference<>((Activity) context);

        getWindow().setContentView(R.layout.dialog_share_bottom);
        findViewById(R.id.llWechat).setOnClickListener(new WechatShareListener(this));
        findViewById(R.id.llWechatFriend).setOnClickListener(new WechatMomentsShareListener(this));
        findViewById(R.id.llQQ).setOnClickListener(new QqShareListener(this));
        findViewById(R.id.llZone).setOnClickListener(new QzoneShareListener(this));
        findViewById(R.id.llWeibo).setOnClickListener(new WeiboShareListener(this));
        findViewById(R.id.txtCancel).setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Each target has a fixed type number passed to ShareConfig: QQ 0, Qzone 1, WeChat 2, WeChat
     * Moments 3, Weibo 4.
     */
    final void shareWechat() {
        share(2);
        close();
    }

    final void shareWechatMoments() {
        share(3);
        dismiss();
    }

    final void shareQq() {
        share(0);
        dismiss();
    }

    final void shareQzone() {
        share(1);
        dismiss();
    }

    final void shareWeibo() {
        share(4);
        dismiss();
    }

    /**
     * Dismisses first, so the panel closes even when sharing is skipped. A missing image or link
     * URL only logs a warning, while an empty title or content still shares.
     */
    private void share(int type) {
        dismiss();
        Activity activity = activityRef.get();
        if (activity == null) {
            Logger.error("mActivityWeakReference.get() == null");
        } else if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(linkUrl)) {
            Logger.warn("数据异常");
        } else {
            ShareUtils.share(activity, new ShareConfig.Builder()
                    .setTitle(title)
                    .setText(content)
                    .setUrl(linkUrl)
                    .setType(type)
                    .setImageUrl(imageUrl)
                    .setListener(shareCallback)
                    .build());
        }
    }


    public void setShareCallback(ShareListener shareCallback) {
        this.shareCallback = shareCallback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
