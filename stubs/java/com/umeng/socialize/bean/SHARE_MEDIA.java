// Stand-in for the Umeng share SDK (com.umeng.socialize.bean.SHARE_MEDIA): the platforms the app
// shares to or signs in with, each with the package name of its client app.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    SINA("com.sina.weibo");

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    /** Package of the platform's client app (used by the install check of this stand-in). */
    public String getPackageName() {
        return packageName;
    }
}
