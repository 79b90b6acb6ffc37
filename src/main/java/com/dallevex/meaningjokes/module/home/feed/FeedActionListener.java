package com.dallevex.meaningjokes.module.home.feed;

import android.view.View;

public interface FeedActionListener {

    /**
     * Both ids are passed so the handler can tell which joke and author were clicked.
     */
    void onItemClick(View v, int position, long jokeId, long userId);

    /**
     * 喜欢 + 分享    （评论）
     */
    void onAddAction(long jokeId, String actionType);

    /**
     * 取消喜欢  +取消分享
     */
    void onCancelAction(long jokeId, String actionType);

    void onDiggAction(long commentId, String actionType);  //每个人（评论）的赞
}
