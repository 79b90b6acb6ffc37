/*
 * Holds process-wide settings that init fills once: the Application, a log tag from manifest
 * metadata or the package name's last segment, a debug flag, a channel, and a snapshot-build flag
 * taken from the version name. The debug flag starts from AppUtils and may then be replaced on a
 * background thread by a value persisted through setDebuggable. The directory getters build their
 * paths from tag and from the LogConfig root that init sets.
 */
package com.dallevex.keke.common.utils.storage;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.dallevex.keke.common.log.LogConfig;
import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.prefs.Preferences;
import com.dallevex.keke.common.utils.AppUtils;
import com.dallevex.keke.common.utils.MetaDataUtils;
import com.dallevex.keke.common.utils.StringUtils;

import java.io.File;

public class AppConfig {
    public static Application application;
    public static boolean isSnapshotBuild;
    public static String tag;

    /**
     * Package-private so ConfigLoader can overwrite it from its own thread.
     */
    static boolean debuggable;
    private static String channel;

    private static final String DEBUGGABLE_KEY = "dz_debuggable";
    private static final int DEFAULT_DEBUGGABLE_VALUE = -1;

    public static void init(Application app) {
        application = app;

        initTag();
        initDebuggable(app);
        initChannel(app);
        // Must follow initTag, because the first FileStorage use here builds its single instance
        // from application and tag.
        initLogAndStorage();
        detectSnapshotBuild(app);
    }

    public static boolean isDebuggable() {
        if (application == null) {
            Logger.d("DzValue not init yet!");
        }

        return debuggable;
    }

    private static void detectSnapshotBuild(Context app) {
        try {
            String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            // A version name such as 1.2-SNAPSHOT sets the flag, and a package that cannot be
            // found clears it.
            isSnapshotBuild = version.contains("-SNAPSHOT");
        } catch (PackageManager.NameNotFoundException e) {
            isSnapshotBuild = false;
        }
    }

    public static String getChannel() {
        return channel;
    }

    private static void initTag() {
        tag = MetaDataUtils.getString(application, "TAG");
        if (StringUtils.isEmpty(tag)) {
            String packageName = application.getPackageName();
            // Example: the package com.example.demo splits into three parts and gives the tag
            // demo.
            String[] parts = packageName.split("\\.");
            if (parts != null && parts.length >= 1) {
                tag = parts[parts.length - 1];
            }
        }
    }

    public static void setDebuggable(boolean value) {
        // Stored as 1 or 0 so ConfigLoader restores it on the next init; a stored -1 means it was
        // never set.
        Preferences.getInstance(application).putInt(DEBUGGABLE_KEY, value ? 1 : 0);
        debuggable = value;
    }

    private static void initLogAndStorage() {
        if (debuggable) {
            Logger.logLevel = Log.VERBOSE;
        }

        Logger.tag = tag;
        Logger.sdCardAvailable = FileStorage.isAvailable(FileStorage.Location.SDCard);

        // If the app directory is /x/demo, the root is /x, and getAppDir later rebuilds /x/demo
        // from it.
        LogConfig.rootDir = FileStorage.getInstance().getDir(FileStorage.Location.SDCard).getParentFile();
        LogConfig.logDirPath = String.format("/%s/logs", tag);
    }

    private static void initDebuggable(Context context) {
        debuggable = AppUtils.isDebuggable(context);

        // The stored override is read off the calling thread, so callers right after init may
        // still see the AppUtils value.
        new Thread(new ConfigLoader(context)).start();
    }

    private static void initChannel(Context context) {
        channel = MetaDataUtils.getString(context, "channel");
    }

    public static String getAppDir() {
        String dir = LogConfig.rootDir.getAbsolutePath() + File.separator + tag;
        File fileDir = new File(dir);
        if(!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return dir;
    }

    /**
     * 图片目录
     *
     * @return 返回图片目录
     */
    public static String getImageDir() {
        return getAppDir() + "/img/";
    }

    /**
     * Log目录
     *
     * @return 返回log目录
     */
    public static String getLogDir() {
        String dir = Environment.getExternalStorageDirectory().getPath() + LogConfig.logDirPath + "/";
        return dir;
    }

    /**
     * 视频目录
     *
     * @return 返回视频目录
     */
    public static String getVideoDir() {
        return getAppDir() + "/video/";
    }
}
