/*
 * Holds one media entry for the player: cover URL, media URL, list position, video size, play
 * count, duration and a source type. The constructors each fill a different subset of these fields
 * and leave the others at null or 0, and the setters can change any field later. Nothing is
 * validated, so a width, height, duration or count of 0 may only mean that the chosen constructor
 * never set it.
 */
package com.dallevex.keke.mediaplayer.model;

public class MediaItem {
    /**
     * sourceType is separate from index. Only the seven-argument constructor with playCount and
     * videoDuration sets it; every other constructor leaves it 0.
     */
    private int sourceType;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    private String coverUrl;

    /**
     * Only the constructors that take an int right after coverUrl set index. Otherwise it changes
     * only through setIndex.
     */
    private int index;

    private String url;

    private int videoWidth;

    private int videoHeight;

    private int playCount;

    /**
     * No unit is applied here. The field stores whatever int the caller passes.
     */
    private int videoDuration;

    /**
     * These explicit zeros match the int defaults. coverUrl, url, playCount and videoDuration stay
     * null or 0.
     */
    public MediaItem(){
        this.index = 0;
        this.videoWidth = 0;
        this.videoHeight = 0;
    }

    /**
     * Only url is set. coverUrl stays null, and playCount and videoDuration stay 0.
     */
    public MediaItem(String url){
        this.index = 0;
        this.url = url;
        this.videoWidth = 0;
        this.videoHeight = 0;
    }

    /**
     * url stays null, and playCount and videoDuration stay 0.
     */
    public MediaItem(String coverUrl, int index){
        this.coverUrl = coverUrl;
        this.index = index;
        this.videoWidth = 0;
        this.videoHeight = 0;
    }

    public MediaItem(String coverUrl, int index, String url){
        this.coverUrl = coverUrl;
        this.index = index;
        this.url = url;
        this.videoWidth = 0;
        this.videoHeight = 0;
    }

    /**
     * index, videoWidth and videoHeight are not assigned here, but they still start at 0, the same
     * as in the constructors that set them explicitly.
     */
    public MediaItem(String coverUrl,String url,int playCount,int videoDuration){
        this.coverUrl = coverUrl;
        this.url = url;
        this.playCount = playCount;
        this.videoDuration = videoDuration;
    }

    /**
     * Sets the video size but leaves playCount, videoDuration and sourceType at 0.
     */
    public MediaItem(String coverUrl, int index, String url, int videoWidth, int videoHeight){
        this.coverUrl = coverUrl;
        this.index = index;
        this.url = url;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    /**
     * This is the only constructor that takes sourceType. index stays 0.
     */
    public MediaItem(String coverUrl,String url,int playCount,int videoDuration, int videoWidth, int videoHeight,int sourceType){
        this.coverUrl = coverUrl;
        this.url = url;
        this.playCount = playCount;
        this.videoDuration = videoDuration;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.sourceType = sourceType;
    }

    /**
     * This has the same arity as the sourceType constructor, and the second argument picks between
     * them: an int selects this one, which sets index and leaves sourceType 0, while a String
     * selects the other one.
     */
    public MediaItem(String coverUrl, int index, String url, int playCount, int videoDuration, int videoWidth, int videoHeight){
        this.coverUrl = coverUrl;
        this.index = index;
        this.url = url;
        this.playCount = playCount;
        this.videoDuration = videoDuration;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }
}
