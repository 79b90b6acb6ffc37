/*
 * Default share callback. Each of the four hooks only logs its own name at debug level and returns
 * false, so subclasses override just the hooks they need.
 */
package com.dallevex.meaningjokes.share.config;

import com.dallevex.keke.common.log.Logger;

public class ShareListener {

    public boolean onStart(ShareConfig config, @ShareConfig.ShareType int platform) {
        Logger.debug("onStart");
        return false;
    }

    public boolean onResult(ShareConfig config, @ShareConfig.ShareType int platform) {
        Logger.debug("onResult");
        return false;
    }

    public boolean onError(ShareConfig config, @ShareConfig.ShareType int platform) {
        Logger.debug("onError");
        return false;
    }

    public boolean onCancel(ShareConfig config, @ShareConfig.ShareType int platform) {
        Logger.debug("onCancel");
        return false;
    }
}
