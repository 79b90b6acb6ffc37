package com.dallevex.keke.mediaplayer.player;

public interface Player {
    /**
     * ERROR is -1, the ordinary lifecycle runs 0 to 7, and buffering and seeking sit apart at 10
     * and 11, so range checks on 0..7 leave those two out.
     */
    int STATE_ERROR = -1;
    int STATE_IDLE = 0;
    int STATE_PREPARING = 1;
    int STATE_PREPARED = 2;
    int STATE_PLAYING = 3;
    int STATE_PAUSED = 4;
    int STATE_COMPLETED = 5;
    int STATE_STOPPED = 6;
    int STATE_RELEASED = 7;
    int STATE_BUFFERING = 10;
    int STATE_SEEKING = 11;
    void setVolumeBalance(float balance, float maxVolume);
    void setAspectMode(int aspectMode);
    void setLoopRange(long start, long end);
    void pause();
    void seekTo(long position);
    void setStartPosition(long position);
    void startPlay();
    void start();
    long getCurrentPosition();
    long getDuration();
    void release();
    void prepareAsync();
    void resume();
    void mute();
    boolean isPlaying();
    boolean isPrepared();
    boolean isIdle();
    boolean isCompleted();
    boolean isBuffering();
    void setVolume(float volume);
    void setup(String url);
    boolean isSeekable();
    boolean isMuted();
    boolean isPreparing();
    boolean isError();
}
