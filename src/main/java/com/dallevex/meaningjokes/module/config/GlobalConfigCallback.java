/*
 * Handles the result of the remote global config request. Failures are only logged. A successful
 * config first triggers the upgrade check and is then cached as JSON under Key_Cache_Config, the
 * key GlobalConfigUtil reads back.
 */
package com.dallevex.meaningjokes.module.config;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;
import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.prefs.Preferences;
import com.dallevex.keke.common.utils.JsonUtils;

import module.dddz.web.GlobalConfig;

final class GlobalConfigCallback extends BaseObserver<GlobalConfig> {
    @Override
    protected void onFailure(BaseException e) {
        Logger.info("GlobalConfigInitUtil", e.getMessage());
    }

    @Override
    protected void onSuccess(GlobalConfig config) {
        String json = JsonUtils.toJson(config);
        GlobalConfigUtil.notifyUpgrade(config);
        Preferences.getInstance(BaseApp.app)
                .putString("Key_Cache_Config", json);
        Logger.info("GlobalConfigInitUtil", json);
    }
}
