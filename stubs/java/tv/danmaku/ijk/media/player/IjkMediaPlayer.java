/*
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), a native media renderer
 * that is not available here. It draws nothing; it walks a player's states and fires its listeners
 * as the real player does:
 * - setDataSource (idle only, else IllegalStateException) → prepareAsync → on the main looper:
 *   onError(1, -1004) when the source can't be read, otherwise onVideoSizeChanged, onInfo 10001
 *   (rotation), onBufferingUpdate and onPrepared (and start() when the option
 *   "start-on-prepared" is not 0; the real default is 1).
 * - start() (prepared, paused or completed; from completed at the end it restarts at 0) posts
 *   onInfo(3) (render start) once per preparation, then advances the position with a Handler on
 *   the calling looper, reporting onBufferingUpdate on each tick, and fires onCompletion when the
 *   position reaches the duration.
 * - pause(), seekTo(ms), getCurrentPosition(), getDuration(), reset() (back to idle, listeners
 *   kept), resetListeners() and release() keep real state. start/pause/seekTo in idle, error or
 *   released state throw IllegalStateException, as the real player does.
 * Metadata: a local path (or file:// URI) that is not a readable file is an error. Its duration,
 * size and rotation come from MediaMetadataRetriever; where the retriever gives none (e.g. under
 * Robolectric without registered metadata), and for every network URL (http, https, rtmp, rtsp),
 * which is not fetched, the defaults DEFAULT_DURATION_MS (15 s) and 640x360 are used. A network
 * source reports its buffer as 10 s ahead of the position; a local file reports 100 %.
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    public static final int SDL_FCC_RV32 = 0x32335652;

    public static final long DEFAULT_DURATION_MS = 15000L;
    public static final int DEFAULT_VIDEO_WIDTH = 640;
    public static final int DEFAULT_VIDEO_HEIGHT = 360;

    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    private static final int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;
    private static final int MEDIA_ERROR_UNKNOWN = 1;
    private static final int MEDIA_ERROR_IO = -1004;
    private static final long TICK_MS = 200L;
    private static final long NETWORK_BUFFER_AHEAD_MS = 10000L;

    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_COMPLETED = 6;
    private static final int STATE_ERROR = 7;
    private static final int STATE_END = 8;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler playHandler;
    private final Map<String, Long> playerOptions = new HashMap<>();

    private int state = STATE_IDLE;
    private String dataSource;
    private boolean networkSource;
    private boolean renderingStarted;
    private long duration;
    private int videoWidth;
    private int videoHeight;
    private int rotation;
    private long position;
    private long startedAt;

    private Surface surface;
    private int audioStreamType;
    private boolean screenOnWhilePlaying;
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private final Runnable prepareTask = new Runnable() {
        @Override
        public void run() {
            onPrepareDone();
        }
    };

    private final Runnable renderStartTask = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_STARTED && onInfoListener != null) {
                onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
    };

    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };

    public IjkMediaPlayer() {
    }

    /**
     * Only player-category options are kept, and only "start-on-prepared" is read back. Format and
     * codec options are dropped in this stub, unlike ijkplayer, which passes options of every
     * category on to its native player.
     */
    public void setOption(int category, String name, long value) {
        if (category == OPT_CATEGORY_PLAYER) {
            playerOptions.put(name, value);
        }
    }

    public void setDataSource(String path) throws IOException, IllegalArgumentException, IllegalStateException {
        if (state != STATE_IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        if (path == null) {
            throw new IllegalArgumentException("null data source");
        }
        dataSource = path;
        String scheme = Uri.parse(path).getScheme();
        networkSource = scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")
                || scheme.equalsIgnoreCase("rtmp") || scheme.equalsIgnoreCase("rtsp"));
        state = STATE_INITIALIZED;
    }

    /**
     * The surface is only stored and is cleared again by reset(). Nothing is ever drawn to it,
     * unlike ijkplayer, which hands the surface to its native renderer.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /**
     * Stored only. No audio is played, so the stream type has no effect, unlike ijkplayer, which
     * passes it on to its native player.
     */
    public void setAudioStreamType(int streamType) {
        audioStreamType = streamType;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
    }

    /**
     * Both volumes are stored and never read back. No sound is produced, unlike ijkplayer, which
     * applies the volumes to its native audio output.
     */
    public void setVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    public void prepareAsync() throws IllegalStateException {
        if (state != STATE_INITIALIZED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = STATE_PREPARING;
        renderingStarted = false;
        mainHandler.post(prepareTask);
    }

    private void onPrepareDone() {
        if (state != STATE_PREPARING) {
            return;
        }
        if (!readMetadata()) {
            state = STATE_ERROR;
            if (onErrorListener == null || !onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO)) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(this);
                }
            }
            return;
        }
        // A seek made while preparing is kept; anything beyond the end is clamped.
        position = Math.min(position, duration);
        state = STATE_PREPARED;
        if (onVideoSizeChangedListener != null) {
            onVideoSizeChangedListener.onVideoSizeChanged(this, videoWidth, videoHeight, 1, 1);
        }
        if (onInfoListener != null) {
            onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_ROTATION_CHANGED, rotation);
        }
        reportBuffering();
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
        Long startOnPrepared = playerOptions.get("start-on-prepared");
        if (state == STATE_PREPARED && (startOnPrepared == null || startOnPrepared != 0)) {
            start();
        }
    }

    /**
     * False when a local source is not a readable file. Network sources and files whose metadata
     * can't be read get the defaults.
     */
    private boolean readMetadata() {
        duration = DEFAULT_DURATION_MS;
        videoWidth = DEFAULT_VIDEO_WIDTH;
        videoHeight = DEFAULT_VIDEO_HEIGHT;
        rotation = 0;
        if (networkSource) {
            return true;
        }
        String path = dataSource.startsWith("file:") ? Uri.parse(dataSource).getPath() : dataSource;
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || !file.canRead()) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            long metaDuration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            long metaWidth = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            long metaHeight = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            if (metaDuration > 0) {
                duration = metaDuration;
            }
            if (metaWidth > 0 && metaHeight > 0) {
                videoWidth = (int) metaWidth;
                videoHeight = (int) metaHeight;
            }
            rotation = (int) Math.max(0, parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)));
        } catch (Exception e) {
            // Unreadable metadata: the defaults stay.
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // Nothing more to free.
            }
        }
        return true;
    }

    private static long parse(String value) {
        try {
            return value == null ? -1 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void start() throws IllegalStateException {
        if (state == STATE_STARTED) {
            return;
        }
        if (state != STATE_PREPARED && state != STATE_PAUSED && state != STATE_COMPLETED) {
            throw new IllegalStateException("start in state " + state);
        }
        if (state == STATE_COMPLETED && position >= duration) {
            position = 0;
        }
        state = STATE_STARTED;
        Looper looper = Looper.myLooper();
        playHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
        startedAt = SystemClock.uptimeMillis();
        if (!renderingStarted) {
            renderingStarted = true;
            playHandler.post(renderStartTask);
        }
        playHandler.postDelayed(tickTask, Math.min(TICK_MS, duration - position));
    }

    public void pause() throws IllegalStateException {
        if (state == STATE_STARTED) {
            position = getCurrentPosition();
            stopTicking();
            state = STATE_PAUSED;
        } else if (state == STATE_IDLE || state == STATE_INITIALIZED || state == STATE_ERROR || state == STATE_END) {
            throw new IllegalStateException("pause in state " + state);
        }
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (state == STATE_IDLE || state == STATE_INITIALIZED || state == STATE_ERROR || state == STATE_END) {
            throw new IllegalStateException("seekTo in state " + state);
        }
        long target = Math.max(0, msec);
        position = state == STATE_PREPARING ? target : Math.min(target, duration);
        if (state == STATE_STARTED) {
            startedAt = SystemClock.uptimeMillis();
            playHandler.removeCallbacks(tickTask);
            playHandler.postDelayed(tickTask, Math.min(TICK_MS, duration - position));
        }
    }

    /**
     * While started, the position is computed from the uptime clock rather than from decoded
     * frames, unlike ijkplayer. For example, position 2000 with 300 ms elapsed since startedAt
     * gives 2300, capped at the duration.
     */
    public long getCurrentPosition() {
        if (state == STATE_STARTED) {
            return Math.min(duration, position + SystemClock.uptimeMillis() - startedAt);
        }
        if (state == STATE_IDLE || state == STATE_INITIALIZED || state == STATE_ERROR || state == STATE_END) {
            return 0;
        }
        return position;
    }

    public long getDuration() {
        if (state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED || state == STATE_COMPLETED) {
            return duration;
        }
        return 0;
    }

    private void onTick() {
        if (state != STATE_STARTED) {
            return;
        }
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        if (position >= duration) {
            position = duration;
            state = STATE_COMPLETED;
            reportBuffering();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(this);
            }
            return;
        }
        reportBuffering();
        playHandler.postDelayed(tickTask, Math.min(TICK_MS, duration - position));
    }

    private void reportBuffering() {
        if (onBufferingUpdateListener != null && duration > 0) {
            int percent = networkSource
                    ? (int) Math.min(100, (position + NETWORK_BUFFER_AHEAD_MS) * 100 / duration)
                    : 100;
            onBufferingUpdateListener.onBufferingUpdate(this, percent);
        }
    }

    private void stopTicking() {
        if (playHandler != null) {
            playHandler.removeCallbacks(tickTask);
            playHandler.removeCallbacks(renderStartTask);
        }
    }

    public void reset() {
        stopTicking();
        mainHandler.removeCallbacks(prepareTask);
        state = STATE_IDLE;
        dataSource = null;
        networkSource = false;
        renderingStarted = false;
        duration = 0;
        videoWidth = 0;
        videoHeight = 0;
        rotation = 0;
        position = 0;
        surface = null;
    }

    public void release() {
        reset();
        resetListeners();
        state = STATE_END;
    }

    public void resetListeners() {
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
