package com.dallevex.meaningjokes.module.splash;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;
import com.dallevex.keke.common.log.Logger;

public class RouterUtil {

    private static final String LOG_TAG = "RouterUtil";

    /**
     * isSchemeUrl tests for this prefix, and MAIN_URL is built on it.
     */
    public static final String SCHEME = "huyajoke://";

    public static final String MAIN_URL = SCHEME + "main";

    public static boolean isSchemeUrl(String rawUrl) {
        // A null or empty URL gives false before startsWith runs.
        return !TextUtils.isEmpty(rawUrl) && rawUrl.startsWith(SCHEME);
    }

    public static void routeIntent(Activity activity, Intent intent) {
        // A null activity or intent does nothing, and so does an intent with no raw URL extra.
        if (activity != null && intent != null) {

            String rawUrl = intent.getStringExtra(Routers.KEY_RAW_URL);
            Logger.debug(LOG_TAG, "handleIntent :  " + rawUrl);

            if (!TextUtils.isEmpty(rawUrl)) {

                String cmd = intent.getStringExtra("cmd");
                String from = intent.getStringExtra("from");
                Logger.info(LOG_TAG, "handleIntent : cmd: " + cmd + ";from=" + from);

                // A cmd other than "launch" or "dzDetail" opens nothing, while a missing cmd opens
                // the main page.
                if (!TextUtils.isEmpty(cmd)) {
                    //打开首页的
                    if (cmd.equals("launch")) {
                        Routers.open(activity, MAIN_URL);
                    } else if (cmd.equals("dzDetail")) {
                        String params = intent.getStringExtra("params");

                        ArrayMap<String, String> maps = parseParams(params);
                        String jokeId = "";
                        if (maps != null && maps.containsKey("jokeId")) {
                            jokeId = maps.get("jokeId");
                        }

                        Routers.open(activity, MAIN_URL + "?jokeId=" + jokeId);
                    }
                } else {
                    Routers.open(activity, MAIN_URL);
                }
            }
        }
    }

    /**
     * Never returns null. Empty items from "&&" are skipped, a repeated key keeps its last value,
     * and in "k=a=b" only "a" is kept as the value of k.
     */
    public static ArrayMap<String, String> parseParams(String params) {
        Logger.debug(LOG_TAG, "getParams : " + params);

        ArrayMap<String, String> paramsMap = new ArrayMap<>();

        if (!TextUtils.isEmpty(params)) {
            final String[] s = params.split("&");
            for (String item : s) {
                if (!TextUtils.isEmpty(item)) {
                    String[] pair = item.split("=");
                    String key = pair[0];
                    // a parameter without a value maps to an empty string
                    String value = pair.length > 1 ? pair[1] : "";
                    paramsMap.put(key, value);
                    Logger.debug(LOG_TAG, "getParams key:" + key + ";value:" + value);
                }
            }
        }

        return paramsMap;
    }
}
