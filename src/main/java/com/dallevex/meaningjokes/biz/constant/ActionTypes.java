/*
 * String values sent as the action field of joke and comment option requests. ApiRequests
 * additionally records an ACTION_ADD_DIGG as an "all_like" stat event.
 */
package com.dallevex.meaningjokes.biz.constant;

public class ActionTypes {
    public static final String ACTION_BURY = "bury";     // 埋
    public static final String ACTION_DIGG = "digg";    // 挖
    public static final String ACTION_REPIN = "repin";
    public static final String ACTION_DISLIKE = "dislike"; //不喜欢
    public static final String ACTION_SHARE = "share"; //分享
    public static final String ACTION_PLAY = "play"; //播放
    public static final String ACTION_DOWNLOAD = "download"; //下载

    public static final String ACTION_ADD_DIGG = "add_digg"; //点赞
    public static final String ACTION_CANCEL_DIGG = "cancel_digg"; // 取消点赞
}
