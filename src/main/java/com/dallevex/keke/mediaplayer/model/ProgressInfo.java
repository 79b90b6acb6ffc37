package com.dallevex.keke.mediaplayer.model;

/**
 * Pairs a time value with a mute flag. A new instance holds 0 and false until the setters run.
 */
public class ProgressInfo {
    private long time;
    private boolean muted;

    public ProgressInfo() {
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
