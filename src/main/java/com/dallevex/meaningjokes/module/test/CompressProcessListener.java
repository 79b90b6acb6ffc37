/*
 * Handles the callbacks of one FFmpeg command run. Every success, progress or failure message is
 * appended to the activity's on-screen log. Progress lines are also parsed for the encoder's time=
 * value, which is turned into a percent of the activity's durationSeconds. onFinish reports the
 * wall-clock seconds since the activity's startTime. Both fields are read from the activity during
 * the run, so it has to set them before the command starts for these figures to mean anything.
 */
package com.dallevex.meaningjokes.module.test;

import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

import java.util.Scanner;
import java.util.regex.Pattern;

class CompressProcessListener implements FFmpegExecuteResponseHandler {
    final TestCompressAct activity;

    CompressProcessListener(TestCompressAct testCompressAct) {
        this.activity = testCompressAct;
    }

    @Override
    public void onStart() {
        Log.i("TestCompressAct", "onStart: execute");
    }

    @Override
    public void onSuccess(String message) {
        Log.i("TestCompressAct", "onSuccess: execute message = " + message);
        activity.appendLog(message);
    }

    @Override
    public void onProgress(String message) {
        Log.i("TestCompressAct", "onProgress: execute message  == " + message);
        activity.appendLog(message);

        // The lookbehind keeps only the digits, colons and dots after time=, so a line containing
        // time=00:01:30.50 yields 00:01:30.50.
        Pattern p = Pattern.compile("(?<=time=)[\\d:.]*");
        Scanner sc = new Scanner(message);
        // A horizon of 0 searches the whole message; null means the line has no time= field.
        String match = sc.findWithinHorizon(p, 0);
        if (match != null) {
            String[] out = match.split(":");
            long total = activity.durationSeconds;
            // A zero duration skips the calculation, since float division would give Infinity, and
            // so does a time that is not hh:mm:ss, such as time=N/A.
            if (total != 0 && out.length == 3) {
                // Example: 00:01:30.50 gives 0*3600 + 1*60 + 30.5 = 90.5 seconds; with a total of
                // 181 that is 50 percent.
                float progress = Integer.parseInt(out[0]) * 3600 + Integer.parseInt(out[1]) * 60 + Float.parseFloat(out[2]);
                // The cast truncates toward zero, so 49.9 becomes 49; values above 100 are capped
                // only in the logged text.
                int showProgress = (int) (progress / total * 100);
                Log.i("TestCompressAct", "onProgress: showProgress = " + (showProgress > 100 ? 100 : showProgress) + " -- duration = " + total + " -- match = " + match);
            }
        }
        // Elapsed time is logged for every progress message, whether or not a time was parsed.
        activity.logElapsedTime();
    }

    @Override
    public void onFailure(String message) {
        Log.i("TestCompressAct", "onFailure: execute message = " + message);
        activity.appendLog(message);
    }

    @Override
    public void onFinish() {
        long currentTimeMillis = System.currentTimeMillis();
        // Integer division drops the fraction, so 2999 ms reports as 2 seconds.
        String message = "onFinish: execute " + "总共耗时 = " + (currentTimeMillis - activity.startTime) / 1000 + " --- duration = " + activity.durationSeconds;
        Log.i("TestCompressAct", message);
        activity.appendLog(message);
    }
}
