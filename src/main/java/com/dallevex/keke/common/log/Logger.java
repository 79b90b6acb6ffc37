/*
 * Static logging front end: every public method maps to one priority and funnels into write, which
 * filters by logLevel, builds a tag and message, appends a stack trace when a Throwable is given,
 * prints to logcat and, when file output is configured, queues a timestamped line. The pending
 * list is guarded by its own lock, and LogFlusher empties it through drainPending.
 */
package com.dallevex.keke.common.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static logger over android.util.Log. Each level takes either one message, or a tag (any object:
 * a String, or an object whose class name is used) and a message that is a format when args follow.
 * Lines at or above logLevel go to logcat; when the SD card is available they are also buffered and
 * written out by LogFlusher.flush() (and automatically every MAX_PENDING lines).
 */
public class Logger {
    /**
     * Minimum priority that is written; android.util.Log constants rise from VERBOSE to ERROR, so
     * the default INFO drops both log and debug calls.
     */
    public static int logLevel = Log.INFO;
    /**
     * Used when no tag object is passed; if set to null, the literal keke is used instead.
     */
    public static String tag = "keke";
    /**
     * While false nothing is queued for the log file; logcat output is unaffected.
     */
    public static boolean sdCardAvailable;

    private static final int MAX_PENDING = 100;
    /**
     * Lines waiting for LogFlusher; write triggers a flush once it holds MAX_PENDING entries.
     */
    private static final List<String> pending = new ArrayList<>();

    public static void d(Object msg) {
        write(Log.DEBUG, null, msg);
    }

    public static void d(Object tag, Object msgOrFmt, Object... args) {
        write(Log.DEBUG, tag, msgOrFmt, args);
    }

    public static void debug(Object msg) {
        write(Log.DEBUG, null, msg);
    }

    public static void debug(Object tag, Object msgOrFmt, Object... args) {
        write(Log.DEBUG, tag, msgOrFmt, args);
    }

    public static void log(Object msg) {
        write(Log.VERBOSE, null, msg);
    }

    public static void log(Object tag, Object msgOrFmt, Object... args) {
        write(Log.VERBOSE, tag, msgOrFmt, args);
    }

    public static void info(Object msg) {
        write(Log.INFO, null, msg);
    }

    public static void info(Object tag, Object msgOrFmt, Object... args) {
        write(Log.INFO, tag, msgOrFmt, args);
    }

    public static void warn(Object msg) {
        write(Log.WARN, null, msg);
    }

    public static void warn(Object tag, Object msgOrFmt, Object... args) {
        write(Log.WARN, tag, msgOrFmt, args);
    }

    public static void e(Object msg) {
        write(Log.ERROR, null, msg);
    }

    public static void e(Object tag, Object msgOrFmt, Object... args) {
        write(Log.ERROR, tag, msgOrFmt, args);
    }

    public static void error(Object msg) {
        write(Log.ERROR, null, msg);
    }

    public static void error(Object tag, Object msgOrFmt, Object... args) {
        write(Log.ERROR, tag, msgOrFmt, args);
    }

    /**
     * Copies and empties the queue under its lock, so each queued line is handed out exactly once.
     */
    static List<String> drainPending() {
        synchronized (pending) {
            List<String> lines = new ArrayList<>(pending);
            pending.clear();
            return lines;
        }
    }

    private static void write(int level, Object tagObj, Object msgOrFmt, Object... args) {
        if (level < logLevel) {
            return;
        }
        String logTag = tagName(tagObj);
        String message = format(msgOrFmt, args);
        Throwable throwable = null;
        // A Throwable as the message becomes its getMessage text plus stack trace, e.g.
        // error("CacheStore", e) logs e's message and trace under tag CacheStore; otherwise only a
        // Throwable as the last arg is traced, and it still counts as a format argument.
        if (msgOrFmt instanceof Throwable) {
            throwable = (Throwable) msgOrFmt;
        } else if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            throwable = (Throwable) args[args.length - 1];
        }
        if (throwable != null) {
            message = message + '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(level, logTag, message);
        if (sdCardAvailable && LogConfig.rootDir != null) {
            boolean full;
            synchronized (pending) {
                // A new SimpleDateFormat per line because instances are not thread-safe; the line
                // reads time, one-letter level, slash, tag, colon, message.
                pending.add(new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                        + " " + levelName(level) + "/" + logTag + ": " + message);
                full = pending.size() >= MAX_PENDING;
            }
            // The flush runs after the pending lock is released, so the lock is held only for the
            // add and file I/O does not block other threads that are logging.
            if (full) {
                LogFlusher.flush();
            }
        }
    }

    /**
     * A CharSequence is used as is; a Class gives its simple name and any other object the simple
     * name of its class, so passing this tags with the caller's class.
     */
    private static String tagName(Object tagObj) {
        if (tagObj == null) {
            return tag == null ? "keke" : tag;
        }
        if (tagObj instanceof CharSequence) {
            return tagObj.toString();
        }
        if (tagObj instanceof Class) {
            return ((Class<?>) tagObj).getSimpleName();
        }
        return tagObj.getClass().getSimpleName();
    }

    /**
     * With args the text is a String.format pattern; a bad pattern or mismatched args is caught
     * and the raw text logged, e.g. format("%d items", "x") yields "%d items".
     */
    private static String format(Object msgOrFmt, Object... args) {
        if (msgOrFmt == null) {
            return "null";
        }
        if (msgOrFmt instanceof Throwable) {
            return String.valueOf(((Throwable) msgOrFmt).getMessage());
        }
        String text = msgOrFmt.toString();
        if (args == null || args.length == 0) {
            return text;
        }
        try {
            return String.format(text, args);
        } catch (RuntimeException e) {
            return text;
        }
    }

    /**
     * ASSERT and any unknown level print as E.
     */
    private static String levelName(int level) {
        switch (level) {
            case Log.VERBOSE: return "V";
            case Log.DEBUG: return "D";
            case Log.INFO: return "I";
            case Log.WARN: return "W";
            default: return "E";
        }
    }
}
