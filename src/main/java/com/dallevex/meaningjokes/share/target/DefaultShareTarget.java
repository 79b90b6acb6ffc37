/*
 * Fallback ShareTarget with no media (null), a generic "share succeeded" message and an empty
 * hint; the platform-specific targets extend it.
 */
package com.dallevex.meaningjokes.share.target;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class DefaultShareTarget implements ShareTarget {

    @Override
    public SHARE_MEDIA getShareMedia() {
        return null;
    }

    @Override
    public String getSuccessMessage() {
        return "分享成功";
    }

    @Override
    public String getHintMessage() {
        return "";
    }
}
