/*
 * Opens the debug activity directly and taps its buttons. It checks which screen each button
 * starts, which dialogs the list and share buttons show, and that tapping the player view toggles
 * it between playing and paused. The player test gives the view a temporary file with faked
 * duration metadata and calls the surface callback by hand, because Robolectric supplies no real
 * surface.
 */
package com.dallevex.meaningjokes.module.test;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.TextureView;

import com.dallevex.keke.mediaplayer.model.MediaItem;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.dzdetail.DZDetailActivity;
import com.dallevex.meaningjokes.module.login.LoginActivity;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.login.improvedata.ImproveDataActivity;
import com.dallevex.meaningjokes.module.mine.Screens;
import com.dallevex.meaningjokes.module.user.UserDetailActivity;
import com.dallevex.meaningjokes.module.user.UserDetailFragment;
import com.dallevex.meaningjokes.module.user.info.UserInfoActivity;
import com.dallevex.meaningjokes.testing.AppRule;
import com.dallevex.meaningjokes.ui.widget.ShareDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The debug page's buttons (its entry from settings is in SettingTest). */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Rule
    public AppRule rule = new AppRule();

    private static DebugActivity open() {
        // Builds the activity through its full setup, so its views and listeners are ready for
        // clicks.
        return Robolectric.buildActivity(DebugActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DebugActivity.class)).setup().get();
    }

    @Test
    public void pageButtonsOpenTheirScreens() {
        // A user is logged in first because the user-detail button passes the current user's id.
        AppRule.loginAs("joker", "123456");
        DebugActivity debug = open();
        int[] buttons = {R.id.txtLoading, R.id.txtImprove, R.id.tx_goLogin, R.id.txtDZDetail};
        // Paired with buttons by index: the button at position i must start the screen at the same
        // position.
        Class<?>[] screens = {UserInfoActivity.class, ImproveDataActivity.class, LoginActivity.class, DZDetailActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            debug.findViewById(buttons[i]).performClick();
            Screens.next(screens[i].asSubclass(Activity.class));
        }
        debug.findViewById(R.id.txtBlock).performClick();
        // This button's result appears only after the main looper runs, so the looper is idled
        // before the screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.next(ImproveDataActivity.class);

        debug.findViewById(R.id.txtUserDetail).performClick();
        // Peeking keeps the intent queued for Screens.next while its extra is read; 0 is the
        // default when the extra is missing, which would not match the logged-in id.
        Intent page = shadowOf(debug).peekNextStartedActivity();
        assertEquals(LoginHelper.getUserId(), page.getLongExtra(UserDetailFragment.KEY_USER_ID, 0));
        Screens.next(UserDetailActivity.class);
    }

    @Test
    public void listAndShareButtonsShowTheirDialogs() {
        DebugActivity debug = open();
        debug.findViewById(R.id.txtList).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog list = ShadowDialog.getLatestDialog();
        assertTrue(list.isShowing());
        assertTrue(Screens.texts(list.getWindow().getDecorView()).contains("拍照"));
        // Dismissed so that only the share dialog is showing when the latest dialog is checked.
        list.dismiss();

        debug.findViewById(R.id.txtShare).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void playerTapPausesAPlayingVideoAndResumesAPausedOne() throws Exception {
        DebugActivity debug = open();
        File video = File.createTempFile("debug", ".mp4");
        video.deleteOnExit();
        // The retriever is told that the file lasts 5000 ms, so the player sees a valid duration
        // even though the temp file is empty.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        MediaItem item = new MediaItem();
        item.setUrl(video.getPath());
        debug.playerView.setMediaInfo(item);
        // Playback is started before the texture view's listener is called by hand with a 320 by
        // 180 surface, which stands in for the one the system would supply; child 1 of the player
        // is that texture view.
        debug.playerView.startPlayback();
        ((TextureView) debug.playerView.getChildAt(1)).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        // Half a second of looper time lets the player reach the playing state.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertTrue(debug.playerView.isPlaying());

        // Each tap flips the state, first from playing to paused and then from paused back to
        // playing.
        debug.playerView.performClick();
        assertTrue(debug.playerView.isPaused());
        debug.playerView.performClick();
        assertTrue(debug.playerView.isPlaying());
    }
}
