/*
 * Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player), whose native renderer is
 * not available here: the player members and listener types the app calls. IjkMediaPlayer is the
 * one implementation.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    void start() throws IllegalStateException;

    void seekTo(long msec) throws IllegalStateException;

    void setScreenOnWhilePlaying(boolean screenOn);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
