/*
 * Declares the playback contract: the numeric state codes, plus the control, query and progress or
 * state callback methods that an implementation provides. States run from -1 for error to 7 for
 * released. Buffering and seeking sit apart at 10 and 11.
 */
package com.dallevex.keke.mediaplayer.player;

public interface Player {
    int STATE_ERROR = -1;
    int STATE_IDLE = 0;
    int STATE_PREPARING = 1;
    int STATE_PREPARED = 2;
    int STATE_PLAYING = 3;
    int STATE_PAUSED = 4;
    int STATE_COMPLETED = 5;
    int STATE_STOPPED = 6;
    int STATE_RELEASED = 7;
    /**
     * No state uses 8 or 9, so the codes do not form one contiguous range.
     */
    int STATE_BUFFERING = 10;
    int STATE_SEEKING = 11;
    void setVolumeBalance(float leftVolume, float rightVolume);
    void setAspectMode(int aspectMode);
    void onProgressUpdate(long position, long duration);
    void onPlayStateChanged();
    void playFrom(long position);
    void seekTo(long position);
    void startPlay();
    void pause();
    long getCurrentPosition();
    long getDuration();
    void unpause();
    void release();
    void resume();
    void play();
    boolean isPlaying();
    boolean isPrepared();
    boolean isIdle();
    boolean isCompleted();
    boolean isBuffering();
    void setVolume(float volume);
    void setup(String url);
    boolean isBufferingWhilePaused();
    boolean isPaused();
    boolean isPreparing();
    boolean isError();
}
