/*
 * Publishes video jokes from MainActivity's upload screen. The videos are small temporary files
 * whose duration, size, rotation and frame are registered with Robolectric's
 * ShadowMediaMetadataRetriever. Each test logs in and opens the publish fragment from the first
 * ImageItemView in the window. It then picks a video by answering the page's ACTION_GET_CONTENT
 * request with the file's Uri. The cases are a successful upload checked against the server's
 * stored list; refusals for blank text, no video, an .avi file and unreadable metadata; and a
 * large video whose compression fails.
 */
package com.dallevex.meaningjokes.module.publish;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dallevex.keke.common.ui.bottomtab.item.ImageItemView;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.biz.constant.PermissionCodes;
import com.dallevex.meaningjokes.module.main.MainActivity;
import com.dallevex.meaningjokes.module.test.TestCompressActTest;
import com.dallevex.meaningjokes.testing.AppRule;
import com.dallevex.meaningjokes.ui.widget.VideoUpLoadLayout;

import org.junit.Before;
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

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a video joke from the main tabs' upload button. */
@RunWith(RobolectricTestRunner.class)
public class PublishFragmentTest {
    @Rule
    public AppRule app = new AppRule();
    /**
     * Holds every video file the tests create; it is removed after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Both are set in openPublishPage before each test: the host activity and the publish fragment
     * it shows.
     */
    private MainActivity main;
    private PublishFragment page;

    @Before
    public void openPublishPage() {
        Application application = RuntimeEnvironment.getApplication();
        // All app permissions are granted up front so permission checks pass while picking and
        // reading files.
        shadowOf(application).grantPermissions(PermissionCodes.PERMISSIONS);
        AppRule.loginAs("joker", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRule.settle(300);
        // The upload button is found by type, as the first ImageItemView in the window, not by id.
        findUploadButton(main.getWindow().getDecorView()).performClick();
        AppRule.settle(300);
        page = main.findFragment(PublishFragment.class);
    }

    @Test
    public void publishesPickedVideoWithText() throws Exception {
        pick(video("clip.mp4", 4000));
        // Reading metadata and preparing the preview happen asynchronously, so the test waits
        // until the player view is visible.
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getView().findViewById(R.id.playerView).getVisibility() == View.VISIBLE;
            }
        });
        ((EditText) page.getView().findViewById(R.id.etPublishContent)).setText("我的第一个视频段子");
        // The toolbar's right-hand text is the publish action.
        page.getToolbar().getTxtRight().performClick();
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "上传成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the success toast the main looper is advanced 1.3 seconds, by which time the
        // publish page must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertNull(main.findFragment(PublishFragment.class));
        // Asks the server for user 1's list of type 0; the new joke's text must appear in the
        // reply, which is also the failure message.
        String list = post("user/opt/detail?userId=1&type=0");
        assertTrue(list, list.contains("我的第一个视频段子"));
    }

    @Test
    public void refusesEmptyTextMissingVideoAndWrongFormat() throws Exception {
        ((EditText) page.getView().findViewById(R.id.etPublishContent)).setText("  ");
        page.getToolbar().getTxtRight().performClick();
        assertEquals(main.getString(R.string.publish_rmpty_content), ShadowToast.getTextOfLatestToast());

        ((EditText) page.getView().findViewById(R.id.etPublishContent)).setText("有字没视频");
        // With text but no picked video, the refusal names the missing video.
        page.getToolbar().getTxtRight().performClick();
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());

        // An .avi file is refused by its format even though its metadata is registered, and the
        // player stays hidden.
        pick(video("clip.avi", 4000));
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "暂时不支持上传该格式视频".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(View.GONE, page.getView().findViewById(R.id.playerView).getVisibility());

        File broken = video("broken.mp4", 4000);
        // The exception is registered for the same file Uri the page reads, so the retriever
        // throws and the page reports an invalid video.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(main, Uri.fromFile(broken)),
                new IllegalArgumentException("not a video"));
        pick(broken);
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "你所选择的视频无效".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void largeVideoGoesToCompressionAndShowsItsFailureWhereFfmpegCannotRun() throws Exception {
        // A folder and file name with spaces show how the compression step handles spaces in
        // paths.
        tmp.newFolder("my videos");
        // At 1280 by 720 this video is sent to compression, unlike the 320 by 240 default.
        File picked = video("my videos/wide clip.mp4", 4000, "1280", "720");
        pick(picked);
        final VideoUpLoadLayout layout = page.getView().findViewById(R.id.videoUploadLayout);
        AppRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hasText(layout, "压缩失败");
            }
        });
        assertEquals(View.GONE, page.getView().findViewById(R.id.playerView).getVisibility());
        // ffmpeg got the file renamed without spaces in its own folder, as one argument; the
        // failure renamed it back.
        File renamed = new File(picked.getParentFile(), "wideclip.mp4");
        // The ffmpeg arguments are read back through TestCompressActTest's helper, and the renamed
        // path must appear as one whole element.
        assertTrue(Arrays.asList(TestCompressActTest.ffmpegArguments(main)).contains(renamed.getPath()));
        // The picked file exists again under its original name after the failure.
        assertTrue(picked.exists());
        ((EditText) page.getView().findViewById(R.id.etPublishContent)).setText("压缩失败后发布");
        page.getToolbar().getTxtRight().performClick();
        // A failed compression leaves no video chosen, so publishing with text is refused as if
        // nothing had been picked.
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
    }

    private File video(String name, int durationMs) throws Exception {
        return video(name, durationMs, "320", "240");
    }

    /**
     * TemporaryFolder.newFile throws if the name already exists, so each name is used once per
     * test. A fixed twelve-byte header is written to the file. The metadata and a 32 by 24 frame
     * at time 1 are then registered under two keys, the file Uri and the plain absolute path, so
     * either way of opening the file finds the same duration, width, height and a rotation of 0.
     */
    private File video(String name, int durationMs, String width, String height) throws Exception {
        File file = tmp.newFile(name);
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file));
        for (DataSource ds : new DataSource[]{source, DataSource.toDataSource(file.getAbsolutePath())}) {
            ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
            ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, width);
            ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, height);
            ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
            ShadowMediaMetadataRetriever.addFrame(ds, 1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        }
        return file;
    }

    /**
     * Taps the add area, checks that it asked for ACTION_GET_CONTENT, and answers that request
     * with RESULT_OK and the file's Uri as a picker would.
     */
    private void pick(File file) {
        page.getView().findViewById(R.id.rlAdd).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Sends a POST with no body to the local server and returns the whole reply as one string.
     */
    private static String post(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/" + path).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * Matches exact text anywhere in the subtree; unlike the Screens helpers, it also looks inside
     * views that are not visible.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Depth-first search that returns the first ImageItemView in the tree, or null.
     */
    private static View findUploadButton(View view) {
        if (view instanceof ImageItemView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findUploadButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
