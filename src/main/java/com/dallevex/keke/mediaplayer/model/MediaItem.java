package com.dallevex.keke.mediaplayer.model;

/**
 * Plain data holder for one playable item. No setter checks its input, so null, zero or negative
 * values are kept as given.
 */
public class MediaItem {
    /**
     * position is separate from index. Only the seven-argument constructor with width and height
     * sets it; every other constructor leaves it 0.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private String name;

    private int index;

    private String url;

    private int bitrate;

    private int duration;

    private int width;

    private int height;

    /**
     * These explicit zeros match the int defaults. name, url, width and height stay null or 0.
     */
    public MediaItem(){
        this.index = 0;
        this.bitrate = 0;
        this.duration = 0;
    }

    public MediaItem(String url){
        this.index = 0;
        this.url = url;
        this.bitrate = 0;
        this.duration = 0;
    }

    public MediaItem(String name, int index){
        this.name = name;
        this.index = index;
        this.bitrate = 0;
        this.duration = 0;
    }

    public MediaItem(String name, int index, String url){
        this.name = name;
        this.index = index;
        this.url = url;
        this.bitrate = 0;
        this.duration = 0;
    }

    /**
     * index, bitrate and duration are not assigned here, but they still start at 0, the same as in
     * the constructors that set them explicitly.
     */
    public MediaItem(String name,String url,int width,int height){
        this.name = name;
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public MediaItem(String name, int index, String url, int bitrate, int duration){
        this.name = name;
        this.index = index;
        this.url = url;
        this.bitrate = bitrate;
        this.duration = duration;
    }

    /**
     * This is the only constructor that takes position. index stays 0.
     */
    public MediaItem(String name,String url,int width,int height, int bitrate, int duration,int position){
        this.name = name;
        this.url = url;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.duration = duration;
        this.position = position;
    }

    public MediaItem(String name, int index, String url, int width, int height, int bitrate, int duration){
        this.name = name;
        this.index = index;
        this.url = url;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
