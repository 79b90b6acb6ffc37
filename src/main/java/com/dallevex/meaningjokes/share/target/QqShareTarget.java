/*
 * QQ target: it supplies SHARE_MEDIA.QQ, a QQ-specific success message and a hint asking the user
 * to install the QQ client.
 */
package com.dallevex.meaningjokes.share.target;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QqShareTarget extends DefaultShareTarget {
    @Override public SHARE_MEDIA getShareMedia() {
        return SHARE_MEDIA.QQ;
    }

    @Override public String getSuccessMessage() {
        return "分享到QQ成功";
    }

    @Override public String getHintMessage() {
        return "未安装QQ客户端，请安装后分享";
    }
}
