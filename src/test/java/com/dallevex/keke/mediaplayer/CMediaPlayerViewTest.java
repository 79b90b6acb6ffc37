/*
 * Drives CMediaPlayerView under Robolectric against an empty temporary mp4 whose duration is faked
 * through the metadata shadow. Each test builds a player in the activity and supplies a texture
 * surface by calling the TextureView listener by hand. It then advances the main looper to let
 * playback time pass. setUp resets the shared PlayerManager, so one test's view or saved positions
 * cannot leak into the next.
 */
package com.dallevex.keke.mediaplayer;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.view.TextureView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dallevex.keke.mediaplayer.model.MediaItem;
import com.dallevex.keke.mediaplayer.model.MediaPlayerDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The video player over the ijkplayer stand-in, with a 3 s local video. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CMediaPlayerViewTest {

    private Activity activity;
    private String video;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The file is empty; its 3000 ms duration comes only from ShadowMediaMetadataRetriever.
        File file = File.createTempFile("video", ".mp4");
        file.deleteOnExit();
        video = file.getPath();
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // PlayerManager is a singleton shared by all tests, so its attached view and records are
        // reset before each one.
        PlayerManager.getInstance().detachView();
        PlayerManager.getInstance().clearRecords();
    }

    @Test
    public void playPauseResumeSeekAndFinishWithTheSharePanel() {
        CMediaPlayerView player = player(video);
        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_play_video).getVisibility());
        player.findViewById(R.id.btn_play_video).performClick();
        surface(player);
        // Advances about one second, so the position must be at least 900 ms, which leaves 100 ms
        // of slack.
        idle(1000);
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() >= 900);
        assertEquals(CMediaPlayerView.formatDuration(3000), text(player, R.id.tx_progress_duration));

        // A click on the player toggles pause. A further second of idling must then leave the
        // position unchanged.
        player.performClick();
        long paused = player.getCurrentPosition();
        idle(1000);
        assertFalse(player.isPlaying());
        assertEquals(paused, player.getCurrentPosition());
        player.performClick();
        assertTrue(player.isPlaying());

        SeekBar drag = (SeekBar) player.findViewById(R.id.seek_bar_progress_drag);
        // 2500 of 3000 ms: after the seek and 100 ms of idling the position is at least 2500. The
        // next idle(1000) then runs past 3000, so the completion panel shows.
        drag.setProgress(2500);
        player.onStopTrackingTouch(drag);
        idle(100);
        assertTrue(player.getCurrentPosition() >= 2500);
        // A one-slot array lets the anonymous delegate record the call, because a captured local
        // boolean could not be changed.
        final boolean[] shared = new boolean[1];
        player.setMediaPlayerDelegate(new MediaPlayerDelegate() {
            @Override public void onShareWechat() { shared[0] = true; }
            @Override public void onShareQQ() { }
            @Override public void onShareWeibo() { }
        });
        idle(1000);
        assertEquals(View.VISIBLE, player.findViewById(R.id.llayout_play_complete).getVisibility());
        player.findViewById(R.id.llayout_share_wechat).performClick();
        assertTrue(shared[0]);
        player.findViewById(R.id.llayout_replay_video).performClick();
        idle(200);
        assertTrue(player.isPlaying());
    }

    @Test
    public void aSecondPlayerTakesOverAndTheFirstResumesWhereItStopped() throws Exception {
        File file = File.createTempFile("long", ".mp4");
        file.deleteOnExit();
        // This video lasts 10000 ms, so 1500 ms of play stays far from the end.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        CMediaPlayerView first = player(file.getPath());
        first.startPlayback();
        surface(first);
        idle(1500);
        CMediaPlayerView second = player(video + "?2");
        second.startPlayback();
        assertSame(second, PlayerManager.getInstance().getView());
        assertFalse(first.isPlaying());

        // After 1500 ms of play the first player is restarted. Requiring at least 1400 ms shows it
        // resumed at its saved place rather than at 0.
        first.startPlayback();
        surface(first);
        idle(100);
        assertTrue(first.getCurrentPosition() >= 1400);
    }

    @Test
    public void aMissingFileShowsTheErrorState() {
        // No metadata is registered for this path and the file does not exist, so the player must
        // end in its error state.
        CMediaPlayerView player = player("/nonexistent/video.mp4");
        player.startPlayback();
        surface(player);
        idle(100);
        assertTrue(player.isError());
        assertFalse(player.isPlaying());
    }

    private CMediaPlayerView player(String url) {
        CMediaPlayerView player = new CMediaPlayerView(activity);
        activity.setContentView(player);
        MediaItem item = new MediaItem();
        item.setUrl(url);
        item.setCoverUrl("cover");
        item.setSourceType(2);
        player.setMediaInfo(item);
        return player;
    }

    /**
     * The cast assumes child 1 is the TextureView, so a change in the player's child order breaks
     * it.
     */
    private static void surface(CMediaPlayerView player) {
        ((TextureView) player.getChildAt(1)).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
    }

    /**
     * Runs main-looper tasks due within the given time; this is how the tests let playback time
     * pass.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
