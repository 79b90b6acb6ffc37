/*
 * Contract the message list presenter drives: replace or append rows, record paging, end the
 * refresh and load-more spinners, and update the tab badges.
 */
package com.dallevex.meaningjokes.module.message.list;

import com.dallevex.keke.common.app.base.ViewStateListener;

import java.util.List;

import module.dddz.web.MsgInfo;

public interface MessageView extends ViewStateListener {

    void setMessages(List<MsgInfo> list);

    void setHasMore(boolean has);

    void finishRefresh();

    void finishLoadMore();

    void addMessages(List<MsgInfo> list);

    void updateTabBadge(int totalCount, int unreadCount);

}
