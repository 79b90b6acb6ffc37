/*
 * Weibo target (SHARE_MEDIA.SINA) that keeps DefaultShareTarget's empty hint, so it supplies no
 * not-installed message.
 */
package com.dallevex.meaningjokes.share.target;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class WeiboShareTarget extends DefaultShareTarget {
    @Override public SHARE_MEDIA getShareMedia() {
        return SHARE_MEDIA.SINA;
    }

    @Override public String getSuccessMessage() {
        return "分享到微博成功";
    }
}
