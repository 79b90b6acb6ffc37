/*
 * Hosts an IjkMediaPlayer inside a FrameLayout and tracks playback in one integer state. setup
 * stores a URL, and startPlay adds a texture view. When that view's surface texture becomes
 * available, initPlayer configures the player shared through PlayerManager and prepares it
 * asynchronously. Player callbacks move playState through changeState, which notifies
 * onPlayStateChanged for subclasses, and pause, resume and play act on that state. releasePlayer
 * tears down the player, surfaces and progress task and returns to idle, while a Timer-driven
 * ProgressTask calls updateProgress to report position through onProgressUpdate.
 */
package com.dallevex.keke.mediaplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.utils.BitmapUtils;
import com.dallevex.keke.common.utils.StringUtils;
import com.dallevex.keke.mediaplayer.player.Player;
import com.dallevex.keke.mediaplayer.texture.CPlayerTextureView;

import java.io.IOException;
import java.util.Timer;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class CPlayerController extends FrameLayout implements TextureView.SurfaceTextureListener, Player,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener{

    // Play states: 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused,
    // 5 buffering while playing, 6 buffering while paused, 7 completed, -1 error
    private static final String TAG = "CPlayerController";
    /**
     * Every transition goes through changeState, which also calls onPlayStateChanged().
     */
    protected int playState = STATE_IDLE;
    /**
     * Added at child index 0 in init; the texture view is later inserted at index 1, so video
     * draws above this image.
     */
    private ImageView playerBackground;

    /**
     * Taken from PlayerManager.getPlayer, which hands out one cached instance; releasePlayer
     * resets it and clears only this reference.
     */
    private IjkMediaPlayer mediaPlayer;
    private String dataSource = "";
    /**
     * Recreated on each startPlay; its surface-texture callbacks are what trigger initPlayer.
     */
    private CPlayerTextureView textureView;
    /**
     * The surface and the texture below are kept across texture views: the Surface is built once
     * from surfaceTexture and reused, and a later texture view is handed the same SurfaceTexture.
     * Both are released and cleared only in releasePlayer.
     */
    private Surface surface;
    private SurfaceTexture surfaceTexture;
    /**
     * Latest percentage from onBufferingUpdate.
     */
    private int bufferingPercent;
    /**
     * Frame captured on pause and returned by getBitmapScreenShot; stays null until a pause with a
     * live texture view yields a bitmap.
     */
    private Drawable screenShot;
    public CPlayerController(@NonNull Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public CPlayerController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public CPlayerController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public CPlayerController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only the background is set up here; the player and texture view wait for startPlay.
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        setupPlayerBackground(context);
    }

    public ImageView getImgPlayerBackground() {
        return playerBackground;
    }

    /**
     * The null check makes repeated calls harmless, so a subclass can call it again without
     * stacking background views.
     */
    protected void setupPlayerBackground(Context context) {
        if (playerBackground == null) {
            playerBackground = new ImageView(context);
            playerBackground.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            playerBackground.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(playerBackground, 0);
        }
    }

    /**
     * Returns without changing state when no URL has been set with setup. Otherwise it needs
     * surfaceTexture to be set, because the Surface is built from it; onSurfaceTextureAvailable
     * stores it before calling here.
     */
    private void initPlayer() {

        if (StringUtils.isEmpty(dataSource)) {
            return;
        }

        if (mediaPlayer == null) {
            mediaPlayer = PlayerManager.getInstance().getPlayer();
        }

        // Options are applied on every call, including the re-initialisation that resume and play
        // run after reset, and always before setDataSource and prepareAsync.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec",0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        // With automatic start turned off, playback begins only when onPrepared calls start after
        // applying any pending seek.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);

        // 48: skip the loop filter for all frames
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);


        // Listeners are registered on each call because releasePlayer clears them with
        // resetListeners on the shared player.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);

        try {
            mediaPlayer.setDataSource(dataSource);

            // Created once and reused, so re-initialising after reset attaches the same Surface.
            if (surface == null){
                surface = new Surface(surfaceTexture);
            }
            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            // Preparation finishes asynchronously in onPrepared; until then the state reads as
            // preparing.
            changeState(STATE_PREPARING);
        } catch (IOException e) {
            e.printStackTrace();
            // A source that cannot be opened puts the controller straight into the error state,
            // from which resume or play retry with reset and initPlayer.
            changeState(-1);
        }

    }


    /**
     * removeTextureView clears the field, so each call builds a fresh texture view and registers
     * this controller as its surface listener. Index 1 keeps it above the background at index 0.
     */
    private void addTextureView() {
        removeTextureView();
        if (textureView == null) {
            textureView = new CPlayerTextureView(getContext());
           textureView.setSurfaceTextureListener(this);
        }
        textureView.setLayoutParams( new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(textureView, 1);
    }

    /**
     * Detaching the view lets its destroyed callback run; because surfaceTexture is still set at
     * that point, the callback returns false and the SurfaceTexture survives for reuse.
     */
    private void removeTextureView() {
        if (textureView != null) {
            if (indexOfChild(textureView) >= 0) {
                removeView(textureView);
            }
            textureView = null;
        }
    }

    /**
     * Passing false for notifyChange sets the state silently; changeState always passes true.
     */
    private void setPlayState(int playState, boolean notifyChange) {
        this.playState = playState;
        if (notifyChange) {
            onPlayStateChanged();
        }
    }

    private void changeState(int state) {
        setPlayState(state, true);
    }


    @Override
    public void setup(String url) {
        // Only stores the URL; nothing loads until startPlay and the surface callback run
        // initPlayer.
        this.dataSource = url;
    }
    @Override
    public void startPlay() {
        // Acts only from idle; the rest of start-up happens in onSurfaceTextureAvailable once the
        // new view's texture is ready.
        if (playState == STATE_IDLE) {
            addTextureView();
        }
    }

    /**
     * Position to seek to once prepared; 0 means no seek, and onPrepared resets it to 0 after use.
     */
    private long pendingSeek = 0;
    /**
     * Created lazily by startProgressTimer and discarded by stopProgressTimer.
     */
    private Timer progressTimer = null;
    @Override
    public void playFrom(long millisecond) {
        // Example: playFrom(15000) from idle stores 15000 and adds the texture view, and
        // onPrepared later seeks to 15000 before start. From any other state startPlay does
        // nothing, and the value stays until the next onPrepared.
        pendingSeek = millisecond;
        startPlay();
    }

    @Override
    public void release() {
        releasePlayer();
    }

    /**
     * Here it releases the player; CMediaPlayerView overrides it to resume.
     */
    @Override
    public void unpause() {
        releasePlayer();
    }

    @Override
    public void pause() {
        // Playing (3) becomes paused (4), and buffering (5) becomes buffering-while-paused (6);
        // other states are ignored. After the first branch the state is 4, so the second check
        // cannot also fire. A frame is captured after each pause.
        if (playState == 3) {
            mediaPlayer.pause();
            changeState(4);
            captureScreenShot();
        }
        if (playState == 5) {
            mediaPlayer.pause();
            changeState(6);
            captureScreenShot();
        }
    }

    /**
     * Takes the current frame from the texture view, keeps it as a Drawable in screenShot and then
     * recycles the bitmap; a failure while recycling is only logged. With no texture view or no
     * bitmap, the previous screenShot is kept.
     */
    private void captureScreenShot() {
        Bitmap bitmap = null;
        if (textureView != null) {
            bitmap = textureView.getBitmap();
        }

        if (bitmap != null) {
            screenShot = BitmapUtils.toDrawable(this.getResources(), textureView.getBitmap());
        }
        try{
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }catch (Exception e){
            Logger.error(TAG, "handleUpdateScreenShot recycle error");
        }

    }


    @Override
    public void resume() {
        // Reverses pause, returning 4 to 3 and 6 to 5. After completion (7) or an error (-1), the
        // player is reset and initPlayer prepares the same source again on the kept surface. Idle,
        // preparing and prepared are left alone.
        if (playState == 4) {
            mediaPlayer.start();
            changeState(3);
        } else if (playState == 6) {
            mediaPlayer.start();
            changeState(5);
        } else if (playState == 7 || playState == -1) {
            mediaPlayer.reset();
            initPlayer();
        }
    }


    @Override
    public void play() {

        // Same transitions as resume, except that every other state falls through to startPlay,
        // which only begins loading from idle.
        if (playState == 4) {
            mediaPlayer.start();
            changeState(3);

        } else if (playState == 6) {
            mediaPlayer.start();
            changeState(5);
        } else if (playState == 7 || playState == -1) {
            mediaPlayer.reset();
            initPlayer();
        } else {
           startPlay();
        }
    }


    @Override
    public boolean isPlaying() {
        // Only state 3 counts; buffering while playing (5) returns false here and is reported by
        // isBuffering.
        return playState == 3;
    }

    @Override
    public void seekTo(long position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    @Override
    public long getCurrentPosition() {

        // Returns 0 when no player is held, for example after releasePlayer.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void setVolumeBalance(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public boolean isIdle() {
        return playState == STATE_IDLE;
    }

    @Override
    public boolean isPreparing() {
        return playState == STATE_PREPARING;
    }

    @Override
    public boolean isPrepared() {
        return playState == 2;
    }

    /**
     * Hook called after every state change; empty here so subclasses can react.
     */
    @Override
    public void onPlayStateChanged() {

    }

    @Override
    public boolean isBuffering() {
        return playState == 5;
    }

    @Override
    public boolean isBufferingWhilePaused() {
        return playState == 6;
    }

    @Override
    public boolean isPaused() {
        return playState == 4;
    }

    @Override
    public boolean isError() {
        return playState == -1;
    }

    @Override
    public boolean isCompleted() {
        return playState == 7;
    }


    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        bufferingPercent = percent;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Keeping the screen on is switched off once playback ends.
        changeState(7);
        if (iMediaPlayer != null) {
            iMediaPlayer.setScreenOnWhilePlaying(false);
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {

        // Errors whose what or extra is -38 or Integer.MIN_VALUE are swallowed without a state
        // change; any other error moves to -1. Returning true in both paths reports the error as
        // handled.
        if (what == -38
                || what == Integer.MIN_VALUE
                || extra == -38
                || extra == Integer.MIN_VALUE) {
            return true;
        }
        changeState(-1);
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // 3 marks playback as playing. 701 enters buffering: a paused controller, or one already
        // in 6, moves to 6, and all others move to 5. 702 leaves buffering back to 3 or 4.
        // Example: paused at 4, a 701 gives 6 and the following 702 gives 4 again. 10001 rotates
        // the texture view by extra.
        if (what == 3) {
            changeState(3);
        } else if (what == 701) {
            if (playState == 4
                    || playState == 6) {
                changeState(6);
            } else {
                changeState(5);
            }

        } else if (what == 702) {
            // After 5 becomes 3, the second check no longer matches, so only one transition
            // happens.
            if (playState == 5) {
                changeState(3);
            }
            if (playState == 6) {
                changeState(4);
            }
        } else if (what == 10001) {
           if (textureView != null) {
               textureView.setRotation(extra);
           }
        }

        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

        if (iMediaPlayer != null) {
            // Marks the state prepared (2) but not playing; the move to 3 comes later from onInfo.
            // The pending seek is applied before start and then cleared, so a later re-prepare
            // does not seek again.
            changeState(2);
            if (pendingSeek != 0) {
                iMediaPlayer.seekTo(pendingSeek);
            }

            iMediaPlayer.start();
            Logger.debug(TAG, "onPrepared (%d,)", pendingSeek);
            pendingSeek = 0;
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        // Passes the decoded size to the texture view; the sample aspect ratio is not used.
        textureView.setVideoSize(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first texture to appear is kept and starts initPlayer. For a later texture view, the
        // kept SurfaceTexture replaces the new one, so the existing Surface and player keep
        // drawing into it.
        if (this.surfaceTexture == null) {

            this.surfaceTexture = surfaceTexture;
            initPlayer();
        } else {
            textureView.setSurfaceTexture(this.surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false while a texture is kept tells TextureView not to release it, so it can
        // be reattached; once surfaceTexture is null, the view may release its own.
        return this.surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Empty here; subclasses receive the position and duration passed by updateProgress.
     */
    @Override
    public void onProgressUpdate(long position, long duration) {

    }

    @Override
    public void setAspectMode(int currentScreenMode) {

    }

    public Drawable getBitmapScreenShot() {
        return screenShot;
    }

    private void releasePlayer() {

        // Listeners are cleared before reset, so no callback from the shared player reaches this
        // controller during teardown. The texture view is removed before the SurfaceTexture is
        // released, and the state returns to idle so startPlay works again. Only the progress task
        // is cancelled; the Timer stays until stopProgressTimer.
        if (mediaPlayer != null) {
            mediaPlayer.resetListeners();
            mediaPlayer.reset();
        }
        mediaPlayer = null;
        removeTextureView();
        if (surface != null) {
            surface.release();
            surface = null;
        }

        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        changeState(STATE_IDLE);

        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    protected void startProgressTimer() {

        // Reuses one Timer and cancels any previous task, so at most one ProgressTask is
        // scheduled. It fires at once and then every 300 ms.
        if (progressTimer == null) {
            progressTimer = new Timer();
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        progressTask = new ProgressTask(this);
        long periodMills = 300L;
        progressTimer.schedule(progressTask, 0, periodMills);
    }

    ProgressTask progressTask;
    void updateProgress() {
        // Called on each tick through ProgressUpdater; nothing is reported while the duration is 0
        // or negative.
        if (mediaPlayer != null) {
            long duration = mediaPlayer.getDuration();
            long currentPosition = mediaPlayer.getCurrentPosition();
            if (duration > 0) {
                onProgressUpdate(currentPosition, duration);
                Logger.debug(TAG, "updateProgressTask (%d, %d)", currentPosition, duration);
            }
        }
    }


    protected void stopProgressTimer() {

        // The Timer is dropped after cancel because a cancelled Timer cannot schedule again; the
        // next startProgressTimer builds a new one.
        if (progressTimer != null) {
            try {
                progressTimer.cancel();
                progressTimer = null;
            } catch (Exception e) {
                Log.d(TAG, "stopUpdateProgressTimer Exception");
            }

        }
    }
}
