package com.dallevex.keke.common.log;

import java.io.File;

/**
 * Where Logger's file output goes: rootDir + logDirPath. Set by AppConfig.init.
 */
public class LogConfig {
    public static File rootDir;
    public static String logDirPath;

    public static File getLogDir() {
        if (rootDir == null || logDirPath == null) {
            return null;
        }
        return new File(rootDir, logDirPath);
    }
}
