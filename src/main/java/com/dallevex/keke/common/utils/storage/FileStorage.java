/*
 * Singleton that picks two writable base directories, an app cache and a folder on external
 * storage named after AppConfig.tag, and reads or writes files beneath them. The instance is built
 * when the class loads, so AppConfig.application and tag must already be set by then. When only
 * one location is usable, the other is derived from it where possible. Relative paths such as
 * a/b/c.txt are split into subdirectory names and a file name before FileUtils handles them.
 */
package com.dallevex.keke.common.utils.storage;

import android.os.Environment;

import java.io.File;

public class FileStorage {
    private static FileStorage instance = new FileStorage();
    private File cacheDir;
    private File sdCardDir;

    public static FileStorage getInstance() {
        return instance;
    }

    public static boolean isAvailable(Location location) {
        // True when init found or derived a directory for that location.
        return getInstance().getDir(location) != null;
    }

    private FileStorage() {
        init();
    }

    public File getDir(Location location) {
        File directory = null;
        switch (location) {
            case Cache:
                directory = cacheDir;
                break;
            case SDCard:
                directory = sdCardDir;
                break;
        }

        return directory;
    }

    public boolean existsAt(Location location, String relativePath) {
        RelativePath path = parseRelativePath(relativePath);
        return exists(location, path.fileName, path.subDirs);
    }

    public byte[] readBytes(Location location, String relativePath) {
        RelativePath path = parseRelativePath(relativePath);
        return readFileBytes(location, path.fileName, path.subDirs);
    }

    public boolean writeBytes(Location location, String relativePath, byte[] bytes) {
        RelativePath path = parseRelativePath(relativePath);
        return writeFileBytes(location, path.fileName, bytes, path.subDirs);
    }

    public boolean exists(Location location, String name, String... subDirs) {
        return findFile(location, name, subDirs) != null;
    }

    /**
     * Returns null if a subdirectory is missing, or if the name does not exist or names a
     * directory.
     */
    public File findFile(Location location, String name, String... subDirs) {
        return FileUtils.findFile(getDir(location), name, subDirs);
    }

    public byte[] readFileBytes(Location location, String name, String... subDirs) {
        return FileUtils.readFileBytes(getDir(location), name, subDirs);
    }

    /**
     * Creates subdirectories as needed; an existing file of that name makes this return false.
     */
    public boolean writeFileBytes(Location location, String name, byte[] bytes, String... subDirs) {
        return FileUtils.writeFileBytes(getDir(location), name, bytes, subDirs);
    }

    private void init() {
        cacheDir = findCacheDir();
        sdCardDir = findSdCardDir();

        // When only one location is usable, the other is placed inside it: a cache subfolder of
        // the external app folder, or a tag-named folder inside the cache directory.
        if (cacheDir == null && sdCardDir != null) {
            cacheDir = FileUtils.ensureDirectory(sdCardDir, "cache");
        }
        else if (cacheDir != null && sdCardDir == null) {
            sdCardDir = createAppDir(cacheDir);
        }
    }

    private File findCacheDir() {
        File appCacheDir = AppConfig.application.getCacheDir();
        return isUsableDir(appCacheDir) ? appCacheDir : null;
    }

    private File findSdCardDir() {
        File dir = null;
        File externalDir;

        try {
            // If external storage cannot be queried, the external location stays null.
            externalDir = Environment.getExternalStorageDirectory();
        }
        catch (Exception e) {
            return dir;
        }

        dir = createAppDir(externalDir);
        if (!isUsableDir(dir)) {
            // Retries with every 0 in the external path replaced by 1, and gives up if that
            // directory is also unusable.
            dir = createAppDir(new File(externalDir.getAbsolutePath().replace("0", "1")));
            if (!isUsableDir(dir)) {
                dir = null;
            }
        }

        return dir;
    }

    private File createAppDir(File dir) {
        return FileUtils.ensureDirectory(dir, AppConfig.tag);
    }

    private boolean isUsableDir(File dir) {
        return dir != null && dir.isDirectory() && dir.canRead() && dir.canWrite();
    }

    private static class RelativePath {
        public String fileName;
        public String[] subDirs;
    }

    private static RelativePath parseRelativePath(String relativePath) {
        // Only one leading separator is stripped, so a path of just / becomes empty and is
        // rejected.
        if (relativePath.startsWith(File.separator)) {
            relativePath = relativePath.substring(1);
        }

        if (relativePath.length() == 0) {
            throw new IllegalArgumentException("relativePath is empty");
        }

        // Example: a/b/c.txt splits into [a,b,c.txt], giving subDirs [a,b] and fileName c.txt.
        String[] dirNames = relativePath.split(File.separator);
        int length = dirNames.length;

        RelativePath rp = new RelativePath();
        if (length == 1) {
            rp.fileName = relativePath;
            rp.subDirs = new String[0];
        } else {
            String[] subDirs = new String[length - 1];
            ArrayUtils.removeElement(dirNames, subDirs, dirNames.length - 1);
            rp.fileName = dirNames[length - 1];
            rp.subDirs = subDirs;
        }

        return rp;
    }

    public static enum Location {
        Cache,
        SDCard
    }
}
