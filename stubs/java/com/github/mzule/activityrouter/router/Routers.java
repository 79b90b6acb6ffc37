/*
 * Stand-in for ActivityRouter's Routers: opens scheme://NAME?k=v on the manifest activity whose
 * @Router names NAME, with the query parameters as String extras and the url under KEY_RAW_URL.
 */
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.github.mzule.activityrouter.annotation.Router;

import java.net.URLDecoder;

public final class Routers {

    public static final String KEY_RAW_URL = "com.github.mzule.activityrouter.router.KeyRawUrl";

    private Routers() {
    }

    public static boolean open(Context context, String url) {
        return open(context, Uri.parse(url));
    }

    public static boolean open(Context context, Uri uri) {
        Intent intent = resolve(context, uri);
        if (intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * The intent for the activity that answers the uri's host, or null when none does.
     */
    public static Intent resolve(Context context, Uri uri) {
        // In this stub only the uri's host is matched against the @Router names, and the path is
        // ignored. The ActivityRouter library also matches routes with path segments and :name
        // placeholders.
        String route = uri.getHost();
        Class<?> target = findActivity(context, route);
        if (target == null) {
            return null;
        }
        Intent intent = new Intent(context, target);
        String query = uri.getEncodedQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                intent.putExtra(decode(key), decode(value));
            }
        }
        intent.putExtra(KEY_RAW_URL, uri.toString());
        return intent;
    }

    private static Class<?> findActivity(Context context, String route) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities == null) {
                return null;
            }
            for (ActivityInfo info : activities) {
                Class<?> type;
                try {
                    type = Class.forName(info.name);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                Router router = type.getAnnotation(Router.class);
                if (router != null) {
                    for (String name : router.value()) {
                        if (name.equals(route)) {
                            return type;
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
