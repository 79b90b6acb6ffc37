/*
 * Writes the lines Logger has buffered to a per-day log file, appending rather than overwriting,
 * and is called by Logger whenever its buffer fills.
 */
package com.dallevex.keke.common.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Appends the lines Logger has buffered to "<rootDir><logDirPath>/yyyy-MM-dd.log".
 */
public class LogFlusher {

    public static synchronized void flush() {
        // Draining comes first, so when the card is unavailable or the directory cannot be made
        // the drained lines are dropped, not kept for a later flush.
        List<String> lines = Logger.drainPending();
        if (lines.isEmpty() || !Logger.sdCardAvailable) {
            return;
        }
        File dir = LogConfig.getLogDir();
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return;
        }
        // Locale.US keeps the digits of the file name the same whatever the device locale.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, day + ".log"), true);
            for (String line : lines) {
                writer.write(line);
                writer.write('\n');
            }
        } catch (IOException e) {
            android.util.Log.w(String.valueOf(Logger.tag), "log flush failed", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
