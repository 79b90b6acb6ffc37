/*
 * Moments target: WEIXIN_CIRCLE media with its own success message, reusing WeixinShareTarget's
 * install-WeChat hint.
 */
package com.dallevex.meaningjokes.share.target;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class WeixinCircleShareTarget extends WeixinShareTarget {
    @Override public SHARE_MEDIA getShareMedia() {
        return SHARE_MEDIA.WEIXIN_CIRCLE;
    }

    @Override public String getSuccessMessage() {
        return "分享到朋友圈成功";
    }
}
