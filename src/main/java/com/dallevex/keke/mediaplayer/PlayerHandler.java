/*
 * Handler on a caller-chosen Looper that hides a CMediaPlayerView's progress panel when
 * MSG_HIDE_PROGRESS_PANEL arrives. The view is held weakly, so queued messages do not keep it
 * alive, and messages arriving after it is collected are dropped.
 */
package com.dallevex.keke.mediaplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class PlayerHandler extends Handler {

    private WeakReference<CMediaPlayerView> viewRef;
    public static final int MSG_HIDE_PROGRESS_PANEL = 1;

    public PlayerHandler(CMediaPlayerView view, Looper looper) {
        super(looper);
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only MSG_HIDE_PROGRESS_PANEL is handled.
        if (msg != null && msg.what == MSG_HIDE_PROGRESS_PANEL && this.isViewAlive()) {
            this.viewRef.get().hideProgressPanel();
        }


    }

    private boolean isViewAlive() {
        return this.viewRef != null && this.viewRef.get() != null;
    }

}
