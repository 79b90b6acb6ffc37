/*
 * Static file helpers built around File and byte arrays: locating or creating nested directories
 * and files, measuring and deleting trees, reading and writing whole files, and decompressing gzip
 * data. Failures come back as null, false or an empty array rather than exceptions, except in
 * gunzip, which throws IOException. Lookups and writes take a base directory plus zero or more
 * subdirectory names, walked one level at a time.
 */
package com.dallevex.keke.common.utils.storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public class FileUtils {
    public static byte[] gunzip(byte[] compressedBytes) throws IOException {
        GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(compressedBytes));
        // The output buffer starts at the compressed size and grows as 1 KB chunks are appended,
        // until read returns -1.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(compressedBytes.length);
        byte[] temp = new byte[1024];

        while (true) {
            int size = gis.read(temp, 0, temp.length);

            if (size == -1) {
                break;
            }

            bos.write(temp, 0, size);
        }
        gis.close();

        return bos.toByteArray();
    }
    
    public static File findDirectory(final File directory, String... dirNames) {
        // With no names, the base directory itself is returned; the first level that is missing or
        // not a directory makes the result null.
        File dir = directory;
        
        for (String dirName : dirNames) {
            dir = new File(dir, dirName);
            if (!dir.exists() || !dir.isDirectory()) {
                dir = null;
                break;
            }
        }
        
        return dir;
    }

    public static File findFile(final File directory, final String name, String... dirNames) {
        File file = null;

        File dir = findDirectory(directory, dirNames);
        if (dir != null) {
            file = new File(dir, name);

            if (!file.exists() || file.isDirectory()) {
                file = null;
            }
        }

        return file;
    }

    public static File ensureDirectory(File directory, String... dirNames) {
        File dir = directory;
        for (String dirName : dirNames) {
            dir = new File(dir, dirName);
            // Creates one level at a time; a non-directory in the way or a failed mkdir stops with
            // null and leaves the levels already created in place.
            if ((dir.exists() && !dir.isDirectory()) || (!dir.exists() && !dir.mkdir())) {
                dir = null;
                break;
            }
        }

        return dir;
    }

    public static File createFile(File directory, String name, String... dirNames) {
        File file = null;

        File dir = ensureDirectory(directory, dirNames);
        if (dir != null) {
            file = new File(dir, name);

            try {
                // createNewFile returns false for a file that already exists, so only a newly
                // created file is returned.
                if (file.isDirectory() || !file.createNewFile()) {
                    file = null;
                }
            } catch (IOException e) {
                file = null;
            }
        }

        return file;
    }

    public static long getSize(File file) {
        long length = 0;

        if (file != null) {
            if (file.isDirectory()) {
                File[] childFiles = file.listFiles();
                // listFiles gives null for a directory it cannot list, which then counts as size
                // 0.
                if (childFiles != null) {
                    for (File childFile : childFiles) {
                        length += getSize(childFile);
                    }
                }
            } else {
                length += file.length();
            }
        }

        return length;
    }

    public static boolean deleteRecursive(File file, boolean selfToo) {
        File[] childFiles;
        // A null file counts as a failure.
        boolean allDeleted = file != null;

        if (file != null) {
            if (file.isDirectory() && (childFiles = file.listFiles()) != null) {
                for (File childFile : childFiles) {
                    // The &= operator still runs every recursive delete after a failure, so later
                    // siblings are removed too.
                    allDeleted &= deleteRecursive(childFile, true);
                }
            }

            // With selfToo false the directory is emptied but kept; its own delete is tried only
            // if every child was removed.
            if (!allDeleted || (selfToo && !file.delete())) {
                allDeleted = false;
            }
        }

        return allDeleted;
    }

    public static byte[] readFileBytes(File directory, String name, String... dirNames) {
        File file = findFile(directory, name, dirNames);
        return readBytes(file);
    }

    public static String readString(File file) {
        // Decodes with the platform default charset.
        return new String(readBytes(file));
    }

    public static byte[] readBytes(File file) {
        // A missing file and a read error both give an empty array, as an empty file does.
        if (file == null) {
            return new byte[0];
        }

        byte[] result;
        try {
            InputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int read;

            while (true) {
                read = in.read(buf);
                if (read == -1) {
                    break;
                }

                out.write(buf, 0, read);
            }

            result = out.toByteArray();

            out.close();
            in.close();
        } catch (IOException e) {
            result = new byte[0];
        }

        return result;
    }

    public static boolean writeFileBytes(File directory, String name, byte[] bytes, String... dirNames) {
        // Returns false when the file already exists, since createFile returns null for it.
        File file = createFile(directory, name, dirNames);
        return writeBytes(file, bytes);
    }

    public static boolean writeBytes(File file, byte[] bytes) {
        boolean ok = false;
        if (file != null) {
            // try-with-resources closes the stream, and an IOException leaves the result false.
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);

                ok = true;
            } catch (IOException e) {
            }
        }

        return ok;
    }
}
