/*
 * Mutable description of a local video: text, remote and local cover, URL, duration, size,
 * rotation and two state flags. Its setters return this for chaining. translateWidthHeight turns
 * the stored size into display orientation.
 */
package module.dddz.web.local;

public class LocalVideoInfo {

    private String content;
    private String coverUrl;
    private long duration;
    private String videoUrl;
    private int videoWidth;
    private int videoHeight;

    private String localCoverUrl;

    /**
     * Records whether the upload has been done; it defaults to false.
     */
    private boolean hasUpLoadAli;

    private int rotation;

    /**
     * For 90 or 270 degrees the stored size swaps. A 1920x1080 video with rotation 90 becomes
     * width 1080 and height 1920. Other rotations leave it as is. A second call swaps the values
     * back, so call it once, after rotation and size are set.
     */
    public void translateWidthHeight() {
        if (rotation == 90 || rotation == 270) {
            int temp = videoWidth;
            videoWidth = videoHeight;
            videoHeight = temp;
        }
    }

    public int getRotation() {
        return rotation;
    }

    public LocalVideoInfo setRotation(int rotation) {
        this.rotation = rotation;
        return this;
    }

    public boolean isPlayerViewCanPlay() {
        return playerViewCanPlay;
    }

    public LocalVideoInfo setPlayerViewCanPlay(boolean playerViewCanPlay) {
        this.playerViewCanPlay = playerViewCanPlay;
        return this;
    }

    /**
     * Defaults to true, unlike the other boolean, so a new object counts as playable until told
     * otherwise.
     */
    private boolean playerViewCanPlay = true;

    public boolean isHasUpLoadAli() {
        return hasUpLoadAli;
    }

    public LocalVideoInfo setHasUpLoadAli(boolean hasUpLoadAli) {
        this.hasUpLoadAli = hasUpLoadAli;
        return this;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public LocalVideoInfo setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
        return this;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public LocalVideoInfo setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
        return this;
    }

    public String getLocalCoverUrl() {
        return localCoverUrl;
    }

    public LocalVideoInfo setLocalCoverUrl(String localCoverUrl) {
        this.localCoverUrl = localCoverUrl;
        return this;
    }

    public String getContent() {
        return content;
    }

    public LocalVideoInfo setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * getWidth/setWidth and getHeight/setHeight are aliases for the videoWidth and videoHeight
     * accessors and share the same fields.
     */
    public int getWidth() {
        return videoWidth;
    }

    public LocalVideoInfo setWidth(int width) {
        this.videoWidth = width;
        return this;
    }

    public int getHeight() {
        return videoHeight;
    }

    public LocalVideoInfo setHeight(int height) {
        this.videoHeight = height;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public LocalVideoInfo setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public LocalVideoInfo setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public LocalVideoInfo setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

}
