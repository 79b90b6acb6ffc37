/*
 * Fetches the app's global config from the server, caches it as JSON in preferences, and reads
 * values back from that cache. loadRemoteConfig starts the request, and GlobalConfigCallback
 * stores the result and calls notifyUpgrade. The getters parse the cached JSON on each call and
 * fall back to defaults when nothing is cached.
 */
package com.dallevex.meaningjokes.module.config;

import android.text.TextUtils;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.prefs.Preferences;
import com.dallevex.keke.common.utils.JsonUtils;
import com.dallevex.meaningjokes.biz.net.ApiRequests;
import com.dallevex.meaningjokes.event.Events.UpgradeEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import module.dddz.web.GlobalConfig;
import module.dddz.web.UpgradeInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 获取全局初始化配置
 * 配置了升级相关信息upgrade。
 * 分享时会使用配置的shareContent。
 */
public class GlobalConfigUtil {
    private static final String TAG = "GlobalConfigInitUtil";

    public static void loadRemoteConfig() {
        ApiRequests.getGlobalConfig()
                .subscribe(new GlobalConfigCallback());
    }

    /**
     * 通知升级
     */
    static void notifyUpgrade(GlobalConfig config) {
        if (config != null) {
            UpgradeInfo upgrade = config.getUpgrade();
            if (upgrade != null && !TextUtils.isEmpty(upgrade.getDownloadUrl())) {
                // Posted sticky, so a subscriber that registers after the config arrives still
                // receives the upgrade event; a config without a download URL posts nothing.
                EventBus.getDefault().postSticky(new UpgradeEvent(upgrade));
            }
        }
    }

    /**
     * 读取缓存的全局配置，无缓存时返回只带默认分享文案的配置
     */
    public static GlobalConfig getCachedConfig() {
        String json = Preferences.getInstance(BaseApp.app)
                .getString("Key_Cache_Config", "");
        GlobalConfig config = null;
        if (TextUtils.isEmpty(json)) {
            config = new GlobalConfig();
            List<String> list = new ArrayList<String>();
            list.add("汇集全网超燃超爆笑游戏视频");
            config.setShareContent(list);
        } else {
            config = JsonUtils.fromJson(json, GlobalConfig.class);
        }
        return config;
    }

    public static String pickShareText() {
        String text = "";
        GlobalConfig content = getCachedConfig();
        List<String> shareContent = content.getShareContent();
        if (shareContent == null) {
            // A config with no share list yields an empty string, while an empty list yields the
            // default text below.
            return text;
        }
        int size = shareContent.size();
        if (size > 0) {
            Random random = new Random();
            // nextInt(10) gives 0 to 9, taken modulo size to stay in range; for example, size 3
            // and a draw of 7 give index 1. With more than ten entries, only the first ten can be
            // picked.
            int i = random.nextInt(10) % size;
            text = shareContent.get(i);//限制取值(0-9)
        } else {
            text = "汇集全网超燃超爆笑游戏视频";//兜底文案
        }

        return text;

    }

    /**
     * 获取udbByPass配置，无缓存或解析失败时默认为2
     */
    public static int getUdbByPass() {
        int udbByPass = 2;
        String json = Preferences.getInstance(BaseApp.app)
                .getString("Key_Cache_Config", "");
        if (!TextUtils.isEmpty(json)) {
            GlobalConfig config = JsonUtils.fromJson(json, GlobalConfig.class);
            if(config!=null) {
                udbByPass = config.getUdbByPass();
            }
        }
        Logger.info(TAG, "udbconfig：" + udbByPass);
        return udbByPass;
    }
}
