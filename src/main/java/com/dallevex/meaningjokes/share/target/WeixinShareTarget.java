/*
 * WeChat target: SHARE_MEDIA.WEIXIN with a WeChat success message and a hint for when the WeChat
 * client is missing; WeixinCircleShareTarget builds on it.
 */
package com.dallevex.meaningjokes.share.target;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class WeixinShareTarget extends DefaultShareTarget {
    @Override public SHARE_MEDIA getShareMedia() {
        return SHARE_MEDIA.WEIXIN;
    }

    @Override public String getSuccessMessage() {
        return "分享到微信成功";
    }

    @Override public String getHintMessage() {
        return "未安装微信客户端，请安装后分享";
    }
}
