/*
 * Checks the crash path. A recording handler is installed as the default, CrashHandler is
 * installed over it, and an exception is fed straight to the new default handler. The test then
 * expects that exception to reach the recording handler and its message to appear in one of the
 * files in the log directory.
 */
package com.dallevex.meaningjokes.util.crash;

import com.dallevex.keke.common.log.LogConfig;
import com.dallevex.meaningjokes.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** An uncaught exception is logged to the log file and handed to the previous handler. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    @Rule
    public AppRule app = new AppRule();

    private Throwable handed;

    @Test
    public void uncaughtExceptionIsLoggedAndChained() throws Exception {
        // The handler in place before the test is kept and restored in finally, so the recording
        // handler does not outlive this test.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handed = e;
            }
        });
        try {
            // The install runs after the recording handler is set, because assertSame below
            // expects CrashHandler to chain to whatever handler was the default at install time.
            CrashHandler.installHandler();
            IllegalStateException crash = new IllegalStateException("boom-crash-test");
            // The handler is called directly rather than by throwing, so the test thread survives
            // the crash.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handed);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
        StringBuilder logs = new StringBuilder();
        File[] files = LogConfig.getLogDir().listFiles();
        // Every file in the log directory is read, since the test does not rely on the name of the
        // file the crash is written to.
        for (File f : files) {
            logs.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        assertTrue(logs.toString().contains("boom-crash-test"));
    }
}
