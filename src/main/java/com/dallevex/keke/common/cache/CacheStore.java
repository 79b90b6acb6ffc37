/*
 * Persists Serializable values as one file per key inside a named subdirectory of the app cache
 * directory, and reads them back with Java deserialization. Every operation is synchronized on the
 * store instance, and of builds a new instance per call, so two stores for the same name share
 * files but not a lock.
 */
package com.dallevex.keke.common.cache;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Object cache: each store is a directory "<app cache dir>/<name>" holding one file per key,
 * written with Java serialization.
 */
public class CacheStore {
    private final File dir;

    private CacheStore(File dir) {
        this.dir = dir;
    }

    /**
     * Dereferences BaseApp.app, so it must already be set; the directory itself is only created by
     * the first put.
     */
    public static CacheStore of(String name) {
        return new CacheStore(new File(BaseApp.app.getCacheDir(), name));
    }

    /**
     * Returns false when the directory cannot be created or writing fails; an existing file for
     * the key is overwritten, since FileOutputStream truncates it.
     */
    public synchronized boolean put(String key, Serializable value) {
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)));
            out.writeObject(value);
            return true;
        } catch (IOException e) {
            Logger.error("CacheStore", e);
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * Returns null for a missing key and also for a file that cannot be read or whose class cannot
     * be loaded, so callers cannot tell the cases apart; callers cast the result.
     */
    public synchronized Object getObject(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Logger.error("CacheStore", e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Deletes only the files directly inside the directory; listFiles returns null when the
     * directory does not exist yet, which the check covers.
     */
    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
