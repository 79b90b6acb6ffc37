package com.dallevex.keke.mediaplayer.model;

/**
 * Pairs a time value with a finished flag. A new instance holds 0 and false until the setters run.
 */
public class ProgressInfo {
    private long time;
    private boolean finished;

    public ProgressInfo() {
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
