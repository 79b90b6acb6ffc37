/*
 * Process-wide singleton, created lazily, that holds the one attached CMediaPlayerView, a single
 * cached IjkMediaPlayer and an in-memory map of playback records. Records are keyed by a hash of
 * the media URL and hold a position and a finished flag. Attaching a different view through
 * setView first detaches the old one, which saves its position and releases it. pauseIfPlaying and
 * resumeIfPaused forward to the attached view only when its state allows.
 */
package com.dallevex.keke.mediaplayer;

import com.dallevex.keke.common.utils.HashUtils;
import com.dallevex.keke.common.utils.StringUtils;
import com.dallevex.keke.mediaplayer.model.MediaItem;
import com.dallevex.keke.mediaplayer.model.ProgressInfo;

import java.util.HashMap;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerManager {
    /**
     * Created on first access through getRecords; because it is public, it may be null when read
     * directly.
     */
    public HashMap<String, ProgressInfo> playbackRecords;
    private static PlayerManager instance;
    private CMediaPlayerView view;
    /**
     * Created on the first getPlayer call and never replaced here, so every caller gets the same
     * instance.
     */
    private IjkMediaPlayer player;

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {
        if(instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public CMediaPlayerView getView() {
        return view ;
    }

    public IjkMediaPlayer getPlayer() {
        if(player==null)
        player =new IjkMediaPlayer();
        return player ;
    }

    /**
     * Setting the same view again does nothing; passing null just detaches the current view.
     */
    public void setView( CMediaPlayerView view) {
        if(this.view != view) {
            detachView();
            this.view = view;
        }
    }

    public void pauseIfPlaying() {
        if(this.view != null && (this.view.isPlaying() || this.view.isBuffering())) {
            this.view.pause();
        }
    }

    public void resumeIfPaused() {
        if(this.view != null && (this.view.isPaused() || this.view.isBufferingWhilePaused())) {
            this.view.play();
        }
    }

    public void detachView() {
        if(this.view != null) {
            // Saves while the view can still report its position, then releases its player.
            this.saveRecord();
            this.view.release();
            this.view = null;
        }

    }

    public void clearRecords() {
        this.getRecords().clear();
    }

    /**
     * Example: with duration 60000 and position 57000, 3000 ms remain, which is under 4000, so the
     * record is removed. At position 50000, the 10000 ms remaining mean the position is saved.
     */
    private void saveRecord() {
        if(this.view != null) {
            // Close to the end: drop the record instead of saving the position
            if (this.view.getDuration() - this.view.getCurrentPosition() < 4000L) {
                this.removeRecord(this.view.getMediaInfo());
            } else {
                getInstance().savePosition(this.view.getMediaInfo(), this.view.getCurrentPosition());
            }
        }

    }

    /**
     * Empty keys, from a null item or empty URL, are ignored; otherwise the record is created on
     * demand and its time overwritten.
     */
    public void savePosition(MediaItem item, long time) {
        String key = this.keyOf(item);
        if(!StringUtils.isEmpty(key)) {
            ProgressInfo info = this.getRecordByKey(key);
            if(info == null) {
                info = new ProgressInfo();
                this.getRecords().put(key, info);
            }

            info.setTime(time);
        }
    }

    /**
     * Has effect only while a view is attached; the record is created if needed and keeps any
     * saved time.
     */
    public void markFinished(MediaItem item) {
        if (this.view != null && item != null) {
            String key = this.keyOf(item);
            if (!StringUtils.isEmpty(key)) {
                ProgressInfo info = this.getRecordByKey(key);
                if (info == null) {
                    info = new ProgressInfo();
                    this.getRecords().put(key, info);
                }

                info.setFinished(true);
            }
        }
    }

    public void removeRecord(MediaItem item) {
        String key = this.keyOf(item);
        if(!StringUtils.isEmpty(key)) {
            if(this.getRecords().containsKey(key)) {
                this.getRecords().remove(key);
            }

        }
    }

    @io.reactivex.annotations.Nullable
    public ProgressInfo getRecord(MediaItem item) {
        return this.getRecordByKey(this.keyOf(item));
    }

    /**
     * Returns null for an empty key or one not in the map.
     */
    public ProgressInfo getRecordByKey(String key) {
        return !StringUtils.isEmpty(key) && this.getRecords().containsKey(key)?this.getRecords().get(key):null;
    }

    public boolean isFinished(MediaItem item) {
        ProgressInfo info = this.getRecord(item);
        return info == null?false:info.isFinished();
    }

    public boolean isResumable() {
        return false ;
    }

    private HashMap<String, ProgressInfo> getRecords() {
        if(this.playbackRecords == null) {
            this.playbackRecords = new HashMap<>();
        }

        return this.playbackRecords;
    }

    /**
     * A null item or an empty URL gives an empty key, which the keyed record methods ignore.
     */
    private String keyOf(MediaItem item) {
        return item == null?"":(StringUtils.isEmpty(item.getUrl())?"": HashUtils.hash(item.getUrl()));
    }
}
