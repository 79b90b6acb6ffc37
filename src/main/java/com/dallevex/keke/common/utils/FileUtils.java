package com.dallevex.keke.common.utils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * File helpers for the app layer (see storage.FileUtils for the storage layer).
 */
public class FileUtils {

    /**
     * Length of the file at path, or -1 when there is no such file.
     */
    public static long getSize(String path) {
        if (path == null) {
            return -1;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : -1;
    }

    /**
     * Makes sure path can be written: creates its parent directories and replaces any existing
     * file by a new empty one.
     */
    public static boolean prepareFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /**
     * Length in bytes, 0 when the file does not exist.
     */
    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0L;
    }

    /**
     * The last path segment, e.g. "a.mp4" for "/sdcard/v/a.mp4".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf(File.separatorChar);
        return index < 0 ? path : path.substring(index + 1);
    }

    /**
     * Renames the file at path to newName in the same directory.
     */
    public static boolean renameFile(String path, String newName) {
        File file = new File(path);
        return file.exists() && file.renameTo(new File(file.getParentFile(), newName));
    }

    /**
     * Total length of the files under dir, recursively; 0 for null or a missing dir.
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0L;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0L;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getDirSize(f);
            }
        }
        return size;
    }

    /**
     * Deletes dir and everything under it.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDir(f);
                } else {
                    f.delete();
                }
            }
        }
        return dir.delete();
    }

    /**
     * Human-readable size: "0B", "512B", "1.5KB", "2.25MB", "1.02GB".
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
