/*
 * Draws a video player widget on top of CPlayerController. It inflates its layout, binds a
 * MediaItem's URL, cover, play count and duration, and swaps overlay views (cover, play button,
 * spinner, completion and share panel, two seek bars) as the inherited playState changes. Control
 * comes in through taps routed by onClick, through drags on dragSeekBar, and through the
 * onPlayStateChanged and onProgressUpdate callbacks; these end in updateViewState or
 * updateProgressBar. setMediaInfo must supply a non-null item before playback, tap, share or drag
 * handlers run, because they read its source type. Saved positions and finished videos go through
 * the PlayerManager singleton, stats go to StatTracker, and outside code is told of events through
 * a PlayerCallback and a MediaPlayerDelegate.
 */
package com.dallevex.keke.mediaplayer;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.ui.glide.GlideImageLoader;
import com.dallevex.keke.common.utils.ClickUtils;
import com.dallevex.keke.common.utils.StringUtils;
import com.dallevex.keke.mediaplayer.model.MediaItem;
import com.dallevex.keke.mediaplayer.model.ProgressInfo;
import module.dddz.report.event.StatTracker;

import java.util.Locale;

/**
 * 媒体播放器
 * <br>
 */
public class CMediaPlayerView extends CPlayerController implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Tags stored on playImage. showPauseIcon sets TAG_PLAY with the pause drawable, and a tap
     * then pauses. showPlayIcon sets TAG_PAUSE with the play drawable, and a tap then resumes or
     * starts playback.
     */
    public static final String TAG_PLAY = "play";
    public static final String TAG_PAUSE = "pause";

    private static final String TAG = "CMediaPlayerView";

    /**
     * Child views looked up once in init from view_media_player_widget; the show*State methods
     * switch their visibility.
     */
    private ImageView coverView;
    private ImageView playButton;
    private ImageView prepareImage;
    private View videoInfoLayout;
    private TextView playCountText;
    private TextView durationText;
    private View completeLayout;
    private View shareTipsLayout;
    private View shareLine;
    private View replayLayout;
    private View wechatLayout;
    private View qqLayout;
    private View weiboLayout;
    /**
     * Panel holding dragSeekBar and the two time texts. showProgressPanel and hideProgressPanel
     * swap it with the thin progressSeekBar.
     */
    private View playProgressView;
    private ImageView playImage;
    private TextView currentProgressText;
    private TextView durationProgressText;
    /**
     * dragSeekBar is the bar the user drags and is wired to this listener; progressSeekBar has no
     * listener here. updateProgressBar keeps both at the same progress and max.
     */
    private AppCompatSeekBar dragSeekBar;
    private AppCompatSeekBar progressSeekBar;

    /**
     * Built on the main looper, so its queued messages, such as MSG_HIDE_PROGRESS_PANEL, are
     * handled on the UI thread.
     */
    private PlayerHandler progressHandler;
    private MediaItem mediaInfo;
    private Readiness onPlayerViewClickListener;
    private com.dallevex.keke.mediaplayer.model.MediaPlayerDelegate mediaPlayerDelegate;
    /**
     * Told about start, pause, error and completion. Every call site checks it for null, so it may
     * stay unset.
     */
    private PlayerCallback playerStateListener;
    /**
     * Created on the first loading state and reused after that. It repeats without end until
     * stopPrepareAnimation cancels it.
     */
    private ObjectAnimator prepareAnimator;

    /**
     * Read only by showCompleteState; share views are shown unless setShareVisible(false) was
     * called.
     */
    private boolean shareButtonsVisible = true;
    /**
     * Raised only when pauseForShare actually paused, so resumeAfterShare never resumes a video
     * the user had paused on purpose.
     */
    private boolean pausedForShare;

    /**
     * Each constructor passes its arguments to the matching super constructor and then runs init,
     * so the layout is inflated whichever one the framework calls.
     */
    public CMediaPlayerView(@NonNull Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public CMediaPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public CMediaPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument View constructor exists only from API 21, which this annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CMediaPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Inflates the layout into this view and attaches it, resolves every child, and sends taps and
     * drag events to this object. The updateViewState call here does nothing until mediaInfo is
     * set, because that method skips everything while it is null.
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.view_media_player_widget, this, true);

        coverView = (ImageView) findViewById(R.id.img_video_cover);
        playButton = (ImageView) findViewById(R.id.btn_play_video);
        prepareImage = (ImageView) findViewById(R.id.img_prepare);

        videoInfoLayout = findViewById(R.id.llayout_video_info);
        playCountText = (TextView) findViewById(R.id.tx_video_play_count);
        durationText = (TextView) findViewById(R.id.tx_video_duration);

        completeLayout = findViewById(R.id.llayout_play_complete);
        shareTipsLayout = findViewById(R.id.lllayout_share_tips);
        shareLine = findViewById(R.id.viewShareLine);
        replayLayout = findViewById(R.id.llayout_replay_video);

        wechatLayout = findViewById(R.id.llayout_share_wechat);
        qqLayout = findViewById(R.id.llayout_share_qq);
        weiboLayout = findViewById(R.id.llayout_share_weibo);

        progressSeekBar = (AppCompatSeekBar) findViewById(R.id.seekbar_play_video_progress);

        playProgressView = findViewById(R.id.view_play_progress);
        currentProgressText = (TextView) findViewById(R.id.tx_progress_current);
        playImage = (ImageView) findViewById(R.id.img_play);
        dragSeekBar = (AppCompatSeekBar) findViewById(R.id.seek_bar_progress_drag);
        durationProgressText = (TextView) findViewById(R.id.tx_progress_duration);

        playButton.setOnClickListener(this);
        playImage.setOnClickListener(this);
        dragSeekBar.setOnSeekBarChangeListener(this);
        replayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        // Taps on the widget itself go through handleRootClick, which gives
        // onPlayerViewClickListener the first chance to consume them.
        setOnClickListener(this);

        progressHandler = new PlayerHandler(this, Looper.getMainLooper());
        updateViewState();

        pausedForShare = false;
    }


    /**
     * Binds the item to the player and its labels, then redraws the overlay for the current
     * playState. Passing null leaves the views as they are, because bindMediaInfo and
     * updateViewState both skip a null item.
     */
    public void setMediaInfo(MediaItem mediaItem) {
        mediaInfo = mediaItem;
        bindMediaInfo();
        updateViewState();
    }

    public MediaItem getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaPlayerDelegate(com.dallevex.keke.mediaplayer.model.MediaPlayerDelegate delegate) {
        mediaPlayerDelegate = delegate;
    }

    public void setOnPlayerViewClick(Readiness listener) {
        onPlayerViewClickListener = listener;
    }

    public PlayerCallback getPlayerStateListener() {
        return playerStateListener;
    }

    public void setPlayerStateListener(PlayerCallback playerStateListener) {
        this.playerStateListener = playerStateListener;
    }

    /**
     * Starts mediaInfo's video, resuming when PlayerManager has a useful saved position, then logs
     * view stats and tells the state listener. Example: a record with time 25000 calls
     * playFrom(25000), while a record with time 8 falls back to startPlay().
     */
    public void startPlayback() {
        ProgressInfo progressInfo = PlayerManager.getInstance().getRecord(getMediaInfo());
        // Resume from a saved record only when its time is above 10; anything else, including no
        // record, starts from the beginning.
        if (progressInfo != null && progressInfo.getTime() > 10L) {
            playFrom(progressInfo.getTime());
        } else {
            startPlay();
        }
        // Dereferences mediaInfo, so setMediaInfo must have been given a non-null item first.
        // Source types 1 and 0 each add their own stat event; all_viewvideo is always sent.
        if (mediaInfo.getSourceType() == 1) {
            StatTracker.getInstance(getContext()).onEvent("my_clickvideo");
        } else if (mediaInfo.getSourceType() == 0) {
            StatTracker.getInstance(getContext()).onEvent("homepage_viewvideo");
        }
        StatTracker.getInstance(getContext()).onEvent("all_viewvideo");
        if (playerStateListener != null) {
            playerStateListener.onPlaybackStart();
        }
    }

    @Override
    public void onPlayStateChanged() {
        // The inherited handling runs first, then the overlay is redrawn from the resulting
        // playState.
        super.onPlayStateChanged();
        updateViewState();
    }

    @Override
    public void setAspectMode(int mode) {
        super.setAspectMode(mode);
    }

    @Override
    public void onProgressUpdate(long position, long duration) {
        // The tick goes to the superclass first, then both seek bars and the time texts are
        // redrawn.
        super.onProgressUpdate(position, duration);
        updateProgressBar(position, duration);
    }

    /**
     * Runs pause() and raises pausedForShare only when isPlaying() reports true; resumeAfterShare
     * undoes it with unpause() only when this flag was raised.
     */
    public boolean pauseForShare() {
        if (isPlaying()) {
            pause();
            pausedForShare = true;
        }
        return pausedForShare;
    }

    public void resumeAfterShare() {
        if (pausedForShare) {
            unpause();
        }
        // Cleared unconditionally so one pauseForShare pairs with at most one unpause().
        pausedForShare = false;
    }

    /**
     * Maps playState to an overlay. -1 and 0 show the cover with the play button; 1 and 5 show the
     * loading spinner; 2 and 6 show the prepared layout; 3 shows the playing layout; 7 shows the
     * completion panel. State 4 changes no views here, because pause() draws the paused layout
     * itself. Other values, or a null mediaInfo, change nothing.
     */
    private void updateViewState() {
        if (mediaInfo != null) {
            switch (playState) {
                // Besides stopping the timer, this is the only state that reports onPlaybackError.
                case -1:
                    stopProgressTimer();
                    showStoppedState();
                    if (playerStateListener != null) {
                        playerStateListener.onPlaybackError();
                    }
                    break;
                case 0:
                    showStoppedState();
                    break;
                case 1:
                    showLoadingState();
                    break;
                case 2:
                    showPreparedState();
                    // The progress timer starts only in state 2. It stops in states -1 and 7 and
                    // while the user drags dragSeekBar.
                    startProgressTimer();
                    break;
                case 3:
                    showPlayingState();
                    break;
                case 4:
                    if (playerStateListener != null) {
                        playerStateListener.onPlaybackPause();
                    }
                    break;
                case 5:
                    showLoadingState();
                    break;
                case 6:
                    showPreparedState();
                    break;
                case 7:
                    stopProgressTimer();
                    // Passing getDuration() as both arguments meets the snap condition, so both
                    // bars fill completely. Example: duration 60000 gives progress 60000 and max
                    // 60000.
                    updateProgressBar(getDuration(), getDuration());
                    showCompleteState();
                    // PlayerManager is told the video finished before the listener's
                    // onPlaybackComplete runs.
                    PlayerManager.getInstance().markFinished(getMediaInfo());
                    if (playerStateListener != null) {
                        playerStateListener.onPlaybackComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each widget is written only when its value differs, which avoids redundant redraws on every
     * tick. currentProgressText changes only when progressSeekBar's progress changes, and
     * durationProgressText only when its max changes. The long inputs are cast to int for the
     * bars.
     */
    private void updateProgressBar(long position, long duration) {
        if (progressSeekBar != null) {
            String currentProgress = formatDuration(position);
            String durationPosition = formatDuration(duration);
            int progress = (int) position;
            int max = (int) duration;
            // Snaps to the end when within 100 of max or when isError() is true. Example:
            // position 59950, duration 60000 gives progress 60000.
            if ((max - progress) <= 100 || isError()) {
                progress = max;
            }
            // The text shows the unsnapped position. With position 59950 and duration 60000 the
            // bar snaps to 60000, but the text reads 00:59.
            if (progressSeekBar.getProgress() != progress) {
                progressSeekBar.setProgress(progress);
                currentProgressText.setText(currentProgress);
            }
            if (progressSeekBar.getMax() != max) {
                progressSeekBar.setMax(max);
                durationProgressText.setText(durationPosition);
            }
            if (dragSeekBar.getProgress() != progress) {
                dragSeekBar.setProgress(progress);
            }
            if (dragSeekBar.getMax() != max) {
                dragSeekBar.setMax(max);
            }
            Logger.debug(TAG, "handleUpdatePlayProgress(%d,%d)",
                    position,
                    duration);
        }
    }

    @Override
    public void onClick(View v) {
        // The share branches read mediaInfo, so it must be non-null; each share tap is ignored
        // without a delegate and is counted only for source type 0.
        if (v != null) {
            // Each branch compares the tapped view by identity with a view registered in init.
            // Taps on any other view fall through and do nothing.
            if (v == this) {
                handleRootClick();
            } else if (v == playButton) {
                togglePlayback();
            } else if (v == replayLayout) {
                restartPlayback();
            } else if (v == wechatLayout) {
                if (mediaPlayerDelegate != null) {
                    mediaPlayerDelegate.onShareWechat();
                    if (mediaInfo.getSourceType() == 0) {
                        StatTracker.getInstance(getContext()).onEvent("homepage_aftervideoshare");
                    }
                }
            } else if (v == qqLayout) {
                if (mediaPlayerDelegate != null) {
                    mediaPlayerDelegate.onShareQQ();
                    if (mediaInfo.getSourceType() == 0) {
                        StatTracker.getInstance(getContext()).onEvent("homepage_aftervideoshare");
                    }
                }
            } else if (v == weiboLayout) {
                if (mediaPlayerDelegate != null) {
                    mediaPlayerDelegate.onShareWeibo();
                    if (mediaInfo.getSourceType() == 0) {
                        StatTracker.getInstance(getContext()).onEvent("homepage_aftervideoshare");
                    }
                }
            } else if (v == playImage) {
                onPlayImageClick();
            }
        }
    }

    @Override
    public void startPlay() {
        super.startPlay();
        // Registers this view with PlayerManager after every startPlay, including the one from
        // startPlayback.
        PlayerManager.getInstance().setView(this);
    }

    /**
     * Replaces the cover image with a transparent color drawable and leaves its visibility
     * unchanged. The next setCoverVisible call loads a cover again.
     */
    public void clearCover() {
        if (coverView != null) {
            coverView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.color.transparent));
        }
    }

    private void handleRootClick() {
        // The root view toggles only when no listener is set or it leaves the tap unhandled.
        if (onPlayerViewClickListener == null
                || !onPlayerViewClickListener.onPlayerViewClick()) {
            togglePlayback();
        }
    }

    /**
     * Ignored when ClickUtils.isClickAllowed() refuses the tap. A paused video resumes, a playing
     * one pauses, and any other state goes to startPlayback. Only that last branch adds
     * homepage_clickvideo for source type 0, on top of the events startPlayback already sends.
     */
    private void togglePlayback() {
        if (ClickUtils.isClickAllowed()) {
            if (isPaused()) {
                unpause();
            } else if (isPlaying()) {
                pause();
            } else {
                startPlayback();
                if (mediaInfo.getSourceType() == 0) {
                    StatTracker.getInstance(getContext()).onEvent("homepage_clickvideo");
                }
            }
        }
    }

    /**
     * Picks the action from playImage's tag rather than from the player state. TAG_PLAY pauses
     * only if the video is still playing. TAG_PAUSE resumes a paused video or otherwise starts
     * through startPlayback. The tag must be set before the first tap, because getTag().toString()
     * is called on it directly. Unlike togglePlayback, this path does not pass through ClickUtils.
     */
    private void onPlayImageClick() {
        String tag = playImage.getTag().toString();
        if (!StringUtils.isEmpty(tag)) {
            if (TextUtils.equals(tag, TAG_PLAY)) {
                if (isPlaying()) {
                    pause();
                }
            } else if (TextUtils.equals(tag, TAG_PAUSE)) {
                if (isPaused()) {
                    unpause();
                } else {
                    startPlayback();
                }
            }
        }
    }

    /**
     * Handles the replay tap from the completion panel. It draws the playing layout right away,
     * before any state callback arrives, and then calls the inherited play(). Source types 0 and 2
     * log their own restart events, and the listener gets onPlaybackStart as in startPlayback.
     */
    private void restartPlayback() {
        if (ClickUtils.isClickAllowed()) {
            // Dropping the record keeps a later startPlayback from seeking back to the old position.
            PlayerManager.getInstance().removeRecord(getMediaInfo());
            showPlayingState();
            play();
            if (mediaInfo.getSourceType() == 0) {
                StatTracker.getInstance(getContext()).onEvent("homepage_restart");
            } else if (mediaInfo.getSourceType() == 2) {
                StatTracker.getInstance(getContext()).onEvent("videopage_restart");
            }
            if (playerStateListener != null) {
                playerStateListener.onPlaybackStart();
            }
        }
    }

    @Override
    public void pause() {
        // UI update follows super.pause() so it reflects the new state.
        super.pause();
        showPausedUi();
    }

    @Override
    public void unpause() {
        // Resumes through the superclass's resume() and then restores the playing layout.
        // showResumedUi leaves playImage's icon and tag as they were.
        super.resume();
        showResumedUi();
    }

    /**
     * Acts only while playing or paused. It swaps the thin bar for the drag panel and queues one
     * MSG_HIDE_PROGRESS_PANEL 3000 ms ahead. Removing the pending message first means repeated
     * calls restart the countdown instead of stacking messages.
     */
    public void showProgressPanel() {
        if (isPlaying() || isPaused()) {
            playProgressView.setVisibility(VISIBLE);
            progressSeekBar.setVisibility(GONE);
            progressHandler.removeMessages(PlayerHandler.MSG_HIDE_PROGRESS_PANEL);
            progressHandler.sendEmptyMessageDelayed(PlayerHandler.MSG_HIDE_PROGRESS_PANEL, 3000L);
        }
    }

    public void hideProgressPanel() {
        // Dropping the pending message keeps an earlier showProgressPanel from acting after the
        // panel has already been hidden here.
        progressHandler.removeMessages(PlayerHandler.MSG_HIDE_PROGRESS_PANEL);
        playProgressView.setVisibility(GONE);
        progressSeekBar.setVisibility(VISIBLE);
    }

    public boolean isProgressPanelVisible() {
        return playProgressView.getVisibility() == VISIBLE;
    }

    /**
     * Like the other show methods, this returns without touching anything if one of the checked
     * views is null. It resets progressSeekBar to 0 and hides the drag panel, leaving the cover,
     * play button and info row visible.
     */
    private void showStoppedState() {
        if (playButton == null
                || coverView == null
                || videoInfoLayout == null
                || progressSeekBar == null) {
            return;
        }
        stopPrepareAnimation();
        setCoverVisible(true);
        playButton.setVisibility(VISIBLE);
        videoInfoLayout.setVisibility(VISIBLE);
        completeLayout.setVisibility(GONE);
        progressSeekBar.setVisibility(GONE);
        progressSeekBar.setProgress(0);
        hideProgressPanel();
    }

    private void showLoadingState() {
        if (playButton == null
                || coverView == null
                || videoInfoLayout == null
                || progressSeekBar == null) {
            return;
        }
        // This is the only method that starts the spinner. Every other show method cancels it.
        startPrepareAnimation();
        setCoverVisible(true);
        playButton.setVisibility(GONE);
        videoInfoLayout.setVisibility(GONE);
        completeLayout.setVisibility(GONE);
        progressSeekBar.setVisibility(GONE);
        hideProgressPanel();
    }

    /**
     * Same as the loading layout without the spinner: the cover stays up and every control is
     * hidden.
     */
    private void showPreparedState() {
        if (playButton == null
                || coverView == null
                || videoInfoLayout == null
                || progressSeekBar == null) {
            return;
        }
        setCoverVisible(true);
        stopPrepareAnimation();
        playButton.setVisibility(GONE);
        videoInfoLayout.setVisibility(GONE);
        completeLayout.setVisibility(GONE);
        progressSeekBar.setVisibility(GONE);
        hideProgressPanel();
    }

    private void showPlayingState() {
        if (playButton == null
                || getImgPlayerBackground() == null
                || coverView == null
                || videoInfoLayout == null
                || progressSeekBar == null) {
            return;
        }
        // Hides the cover so the video surface is seen and shows the pause icon. The drag panel's
        // visibility is left as it was.
        stopPrepareAnimation();
        setCoverVisible(false);
        playButton.setVisibility(GONE);
        videoInfoLayout.setVisibility(GONE);
        completeLayout.setVisibility(GONE);
        progressSeekBar.setVisibility(VISIBLE);
        showPauseIcon();
    }

    private void showCompleteState() {
        if (playButton == null
                || getImgPlayerBackground() == null
                || coverView == null
                || videoInfoLayout == null
                || progressSeekBar == null) {
            return;
        }
        // Shows completeLayout over the cover and resets progressSeekBar to 0, even though
        // updateViewState filled it just before.
        stopPrepareAnimation();
        setCoverVisible(true);
        playButton.setVisibility(GONE);
        videoInfoLayout.setVisibility(GONE);
        completeLayout.setVisibility(VISIBLE);
        progressSeekBar.setVisibility(GONE);
        progressSeekBar.setProgress(0);
        hideProgressPanel();
        // The share views follow setShareVisible on each completion.
        int shareVisibility = shareButtonsVisible ? VISIBLE : GONE;
        shareTipsLayout.setVisibility(shareVisibility);
        wechatLayout.setVisibility(shareVisibility);
        qqLayout.setVisibility(shareVisibility);
        weiboLayout.setVisibility(shareVisibility);
        shareLine.setVisibility(shareVisibility);
    }

    private void showPausedUi() {
        if (playButton == null
                || getImgPlayerBackground() == null
                || coverView == null
                || videoInfoLayout == null
                || progressSeekBar == null) {
            return;
        }
        // Brings back the cover, which shows getBitmapScreenShot() when one is available, and the
        // large play button. The thin bar stays visible and playImage switches to the play icon
        // and TAG_PAUSE.
        stopPrepareAnimation();
        setCoverVisible(true);
        playButton.setVisibility(VISIBLE);
        videoInfoLayout.setVisibility(GONE);
        completeLayout.setVisibility(GONE);
        progressSeekBar.setVisibility(VISIBLE);
        showPlayIcon();
    }

    private void showResumedUi() {
        if (playButton == null
                || getImgPlayerBackground() == null
                || coverView == null
                || videoInfoLayout == null
                || progressSeekBar == null) {
            return;
        }
        setCoverVisible(false);
        stopPrepareAnimation();
        playButton.setVisibility(GONE);
        videoInfoLayout.setVisibility(GONE);
        completeLayout.setVisibility(GONE);
        progressSeekBar.setVisibility(VISIBLE);

    }

    private void showPauseIcon() {
        playImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ico_player_pause));
        playImage.setTag(TAG_PLAY);
    }

    private void showPlayIcon() {
        playImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ico_player_play));
        playImage.setTag(TAG_PAUSE);
    }

    /**
     * Spins prepareImage one full turn every 1000 ms. A repeat count of -1 is
     * ValueAnimator.INFINITE, so only cancel() stops it.
     */
    private void startPrepareAnimation() {
        if (prepareImage == null) {
            return;
        }
        if (prepareAnimator == null) {
            prepareAnimator = ObjectAnimator.ofFloat(prepareImage, "rotation", 0f, 360f);
            prepareAnimator.setDuration(1000);
            prepareAnimator.setRepeatCount(-1);
        }
        prepareAnimator.start();
        prepareImage.setVisibility(VISIBLE);
    }

    private void stopPrepareAnimation() {
        if (prepareImage == null) {
            return;
        }
        if (prepareAnimator != null) {
            prepareAnimator.cancel();
        }
        prepareImage.setVisibility(GONE);
    }

    /**
     * Reloads the cover image on every call, even when hiding it. It prefers the superclass's
     * screenshot drawable and falls back to loading the cover URL through Glide. It also shows the
     * background image only for videos narrower than they are tall. It does nothing while
     * mediaInfo is null.
     */
    private void setCoverVisible(boolean visible) {
        if (mediaInfo == null || coverView == null) {
            return;
        }
        if (getBitmapScreenShot() != null) {
            coverView.setImageDrawable(getBitmapScreenShot());
        } else {
            GlideImageLoader.with(coverView)
                    .load(mediaInfo.getCoverUrl(), R.color.color_97);
        }

        if (visible) {
            coverView.setVisibility(VISIBLE);
        } else {
            coverView.setVisibility(GONE);
        }

        if (isBlurBackgroundNeeded()) {
            getImgPlayerBackground().setVisibility(VISIBLE);
        } else {
            getImgPlayerBackground().setVisibility(GONE);
        }
    }

    /**
     * Passes the stream URL to the inherited setup and loads the cover. Videos narrower than they
     * are tall get a blurred copy of the cover as background; others get a flat color. It then
     * fills the labels. Example: a play count of 12345 gives "1.2万播放".
     */
    private void bindMediaInfo() {
        if (mediaInfo != null) {
            setup(mediaInfo.getUrl());
            GlideImageLoader.with(coverView)
                    .load(mediaInfo.getCoverUrl(), R.color.gray99);
            if (isBlurBackgroundNeeded()) {
                GlideImageLoader.with(getImgPlayerBackground())
                        .loadBlurred(mediaInfo.getCoverUrl(), R.color.color_97, 14, 5);
            } else {
                getImgPlayerBackground().setImageDrawable(ContextCompat.getDrawable(getContext(), R.color.color_97));
            }
            String duration = formatDuration(mediaInfo.getVideoDuration());
            String playCount = formatPlayCount(mediaInfo.getPlayCount(), "播放");
            playCountText.setText(playCount);
            durationText.setText(duration);
        }
    }

    private boolean isBlurBackgroundNeeded() {
        // False whenever mediaInfo is null; otherwise true when the video is narrower than it is
        // tall.
        return mediaInfo != null && (mediaInfo.getVideoWidth() < mediaInfo.getVideoHeight());
    }

    /**
     * Notification that the progress level has changed. Clients can use the fromUser parameter
     * to distinguish user-initiated changes from those that occurred programmatically.
     *
     * @param seekBar  The SeekBar whose progress has changed
     * @param progress The current progress level. This will be in the range 0..max where max
     *                 was set by {@link SeekBar#setMax(int)}. (The default value for max is 100.)
     * @param fromUser True if the progress change was initiated by the user.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * Notification that the user has started a touch gesture. Clients may want to use this
     * to disable advancing the seekbar.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops timer-driven progress updates while the finger holds dragSeekBar.
        stopProgressTimer();
    }

    /**
     * Notification that the user has finished a touch gesture. Clients may want to use this
     * to re-enable advancing the seekbar.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the released position, clamped to getDuration(), then restarts the timer.
        // Example: progress 61000 with duration 60000 seeks to 60000.
        long position = seekBar.getProgress();
        seekTo(position > getDuration() ? getDuration() : position);
        startProgressTimer();

        // mediaInfo must be non-null here; only source type 2 is counted.
        if (mediaInfo.getSourceType() == 2) {
            StatTracker.getInstance(getContext()).onEvent("videopage_adjustbar");
        }
    }

    /**
     * Treats the input as milliseconds, truncates it to whole seconds, and prints minutes:seconds
     * with two-digit padding; minutes never wrap into hours. Examples: 125999 gives "02:05",
     * 3725000 gives "62:05", and any negative value gives "00:00".
     */
    public static String formatDuration(long duration) {
        String timeText;

        if (duration < 0) {
            timeText = "00:00";
        } else {
            duration = duration / 1000;
            long minute = duration / 60;
            long second = duration % 60;

            timeText = String.format(Locale.CHINESE, "%02d:%02d", minute, second);
        }
        return timeText;
    }

    /**
     * 播放量要转为以万为基准的数值
     */
    public static String formatPlayCount(long playCount, String prefix) {
        // Below 10000 the raw count is printed with prefix appended, so 9999 gives "9999" plus
        // prefix. Otherwise the count is divided by 10000 and printed with one decimal unless it
        // is an exact multiple. Examples: 12345 gives "1.2万", 20000 gives "2万", and 19999 gives
        // "2.0万" because %.1f rounds.
        if (playCount < 10_000) {
            return String.format(Locale.CHINESE, "%d%s", playCount, prefix);
        } else {
            double count = (double) playCount / 10_000;
            boolean hasDecimals = playCount % 10_000 != 0;

            if (hasDecimals) {
                return String.format(Locale.CHINESE, "%.1f万%s", count, prefix);
            } else {
                return String.format(Locale.CHINESE, "%d万%s", (long) count, prefix);
            }
        }
    }

    /**
     * Returns this so calls can be chained. The setting takes effect at the next completion,
     * because only showCompleteState reads it.
     */
    public CMediaPlayerView setShareVisible(boolean visible) {
        shareButtonsVisible = visible;
        return this;
    }
}
