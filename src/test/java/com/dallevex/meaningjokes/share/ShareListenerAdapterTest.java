/*
 * Checks that a ShareListenerAdapter, built with a type-2 ShareConfig and its success and
 * not-installed texts, shows no toast when the SDK reports a WEIXIN error through a Throwable with
 * no message.
 */
package com.dallevex.meaningjokes.share;

import com.dallevex.meaningjokes.share.config.ShareConfig;
import com.dallevex.meaningjokes.share.config.ShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNull;

/** A share error that the SDK reports without a message. */
@RunWith(RobolectricTestRunner.class)
public class ShareListenerAdapterTest {

    @Test
    public void anErrorWithoutAMessageShowsNoToast() {
        // No AppRule here: the adapter runs on its own, without a server or a login.
        ShareConfig config = new ShareConfig.Builder().setType(2).build();
        new ShareListenerAdapter(new ShareListener(), config, "分享成功", "未安装微信")
                .onError(SHARE_MEDIA.WEIXIN, new Throwable());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
