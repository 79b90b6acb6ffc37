package com.dallevex.meaningjokes.share.config;

import com.dallevex.keke.common.log.Logger;

/**
 * Base listener: every callback only logs its name and returns false. Subclasses override the ones
 * they need.
 */
public class ShareListener {

    public boolean onStart(ShareConfig response, @ShareConfig.ShareType int type) {
        Logger.debug("onStart");
        return false;
    }

    public boolean onResult(ShareConfig response, @ShareConfig.ShareType int type) {
        Logger.debug("onResult");
        return false;
    }

    public boolean onError(ShareConfig response, @ShareConfig.ShareType int type) {
        Logger.debug("onError");
        return false;
    }

    public boolean onCancel(ShareConfig response, @ShareConfig.ShareType int type) {
        Logger.debug("onCancel");
        return false;
    }
}
