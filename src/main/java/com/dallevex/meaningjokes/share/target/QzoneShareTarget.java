/*
 * Qzone target that reuses QqShareTarget's install-QQ hint while replacing the media and the
 * success message.
 */
package com.dallevex.meaningjokes.share.target;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QzoneShareTarget extends QqShareTarget {
    @Override public SHARE_MEDIA getShareMedia() {
        return SHARE_MEDIA.QZONE;
    }

    @Override public String getSuccessMessage() {
        return "分享到QQ空间成功";
    }
}
