/*
 * Drives the compress screen under Robolectric, where the bundled ffmpeg binary cannot run, so
 * every command ends with empty failure output and a finish line in the on-screen log. The test
 * checks the version button and then picks a temp file with faked 1280 by 720 metadata through the
 * activity-result path and compresses it. It ends with a typed command. Along the way it reads the
 * logged text and, through reflection, the arguments held by the ffmpeg library's singleton.
 */
package com.dallevex.meaningjokes.module.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.mine.Screens;
import com.dallevex.meaningjokes.testing.AppRule;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The compress test screen; the ffmpeg binary can't run here, so each command ends on
 * FFmpegAndroid's failure path, whose output is appended on screen too.
 */
@RunWith(RobolectricTestRunner.class)
public class TestCompressActTest {

    @Rule
    public AppRule rule = new AppRule();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void versionCompressAndTypedCommandAppendTheirOutput() throws Exception {
        TestCompressAct page = Robolectric.buildActivity(TestCompressAct.class,
                new Intent(RuntimeEnvironment.getApplication(), TestCompressAct.class)).setup().get();
        final LinearLayout content = page.findViewById(R.id.llContent);

        page.findViewById(R.id.txtCompress).performClick();
        // Compressing before any video has been picked only shows a toast naming the missing path.
        assertEquals("videoPath == null", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.txtVersion).performClick();
        // The version run leaves two lines, its failure output and its finish line.
        finishes(content, 2);

        // The space in the file name lets the argument check below show that the path is passed as
        // one argument and not split at the space.
        File video = tmp.newFile("wide clip.mp4");
        DataSource source = DataSource.toDataSource(page, Uri.fromFile(video));
        // The DataSource built from the file's URI keys the fake metadata, so the retriever
        // reports a 4000 ms, 1280 by 720 clip for this file.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        page.findViewById(R.id.txtChoseVideo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        // The pick request is answered with this file's URI, as if a picker had returned it.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // A progress line without an hh:mm:ss time is only logged.
        page.ffmpegHandler.onProgress("size=N/A time=N/A bitrate=N/A");
        // Cleared so that the compress command becomes the first logged line.
        content.removeAllViews();
        page.findViewById(R.id.txtCompress).performClick();
        assertTrue(Screens.texts(content).get(0).startsWith("-y -threads 2 -i " + video.getPath()));
        // The 1280 by 720 metadata is what leads to this expected scale filter.
        assertTrue(Screens.texts(content).get(0).contains("-vf scale=720:404 "));
        assertTrue(Arrays.asList(ffmpegArguments(page)).contains(video.getPath()));
        // Each count passed to finishes is the number of views in the log once that run is done.
        finishes(content, 3);

        page.commandInput.setText("-i " + video.getPath());
        page.findViewById(R.id.txtCommand).performClick();
        assertEquals("-i " + video.getPath(), Screens.texts(content).get(0));
        finishes(content, 4);
    }

    /** The arguments of the last command FFmpegAndroid ran, after the binary's path. */
    public static String[] ffmpegArguments(Context context) {
        // Reads two private fields by name through reflection, first the task held by the
        // library's singleton and then its command array, so a library that renames either field
        // makes this fail.
        Object task = ReflectionHelpers.getField(FFmpeg.getInstance(context), "ffmpegExecuteAsyncTask");
        return ReflectionHelpers.getField(task, "cmd");
    }

    /** The run's failure output (empty: no binary) and its finish line end the screen's log. */
    private static void finishes(LinearLayout content, int lines) {
        // Waits for the exact count first; after that, the last two lines must be the empty
        // failure output and the finish line.
        AppRule.waitFor(() -> content.getChildCount() == lines);
        assertEquals("", ((TextView) content.getChildAt(lines - 2)).getText().toString());
        assertTrue(((TextView) content.getChildAt(lines - 1)).getText().toString().startsWith("onFinish: execute"));
    }
}
