/*
 * Holds one joke: its text, the media fields used when type is 1, its counters, the unChecked flag
 * and its author. Only diggState and the digg, bury, share and download counts have setters, so
 * those are updated in place after a user action. All other fields are read-only.
 */
package module.dddz.web;

import java.io.Serializable;

/**
 * A joke: text, optional video (type 1), counts, the caller's digg state (0 none, 1 down, 2 up) and its author.
 */
public class JokeInfo implements Serializable {

    private long jokeId;
    private int type;
    private String content;
    private String coverUrl;
    private String videoUrl;
    /**
     * Width and height feed VideoSizer.fit, which leaves the view's size unchanged when either
     * value is 0 or less.
     */
    private int videoWidth;
    private int videoHeight;
    private int duration;
    private int playCount;
    private String shareUrl;
    private int diggState;
    private int diggCount;
    private int buryCount;
    private int shareCount;
    private int downloadCount;
    private int commentCount;
    private boolean unChecked;
    private JokeUserInfo user;

    public JokeInfo() {
    }

    /**
     * Builds a joke that carries only its id. Every other field keeps its default of 0, null or
     * false.
     */
    public JokeInfo(long jokeId) {
        this.jokeId = jokeId;
    }

    public long getJokeId() {
        return jokeId;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getDuration() {
        return duration;
    }

    public int getPlayCount() {
        return playCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getDiggState() {
        return diggState;
    }

    public void setDiggState(int diggState) {
        this.diggState = diggState;
    }

    public int getDiggCount() {
        return diggCount;
    }

    public void setDiggCount(int diggCount) {
        this.diggCount = diggCount;
    }

    public int getBuryCount() {
        return buryCount;
    }

    public void setBuryCount(int buryCount) {
        this.buryCount = buryCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Returns the flag as received; nothing in this class changes it.
     */
    public boolean isUnChecked() {
        return unChecked;
    }

    public JokeUserInfo getUser() {
        return user;
    }
}
