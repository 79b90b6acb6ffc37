/*
 * Per-platform share data: the media to share to, plus a success message and a hint message for
 * the user.
 */
package com.dallevex.meaningjokes.share.target;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ShareTarget {

    SHARE_MEDIA getShareMedia();

    String getSuccessMessage();

    String getHintMessage();

}
