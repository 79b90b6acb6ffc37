package com.dallevex.meaningjokes.util.log;

import com.dallevex.meaningjokes.BuildConfig;

/**
 * Names the app build that wrote a log, so logs of different builds stay apart: version name and
 * version code, e.g. "1.0.0_109".
 */
public class LogVersion {

    public static String getVersion() {
        return BuildConfig.VERSION_NAME + "_" + BuildConfig.VERSION_CODE;
    }
}
