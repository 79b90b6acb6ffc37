/*
 * Requests message pages of 10 and hands the results to MessageView through MsgListCallback,
 * keeping each subscription in DisposableHolder. mergeMessages builds the row list for the
 * adapter: unread messages get a count header above them and a divider below them, followed by the
 * other messages.
 */
package com.dallevex.meaningjokes.module.message.list;

import android.support.annotation.Nullable;

import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.meaningjokes.biz.net.ApiRequests;

import java.util.List;

import module.dddz.web.MsgInfo;

public class MsgListPresenter extends DisposableHolder<MessageView> {
    public MsgListPresenter(MessageView view) {
        super(view);
    }

    /**
     * Reset to 0 when loadType is 0 and sent as the offset when loadType is 1.
     */
    int page = 0;

    public void requestMessages(int loadType, int msgType) {
        int offset = 0;
        // Any loadType other than 0 or 1 sends offset 0 and leaves page unchanged.
        if (loadType == 0) {
            page = 0;
            offset = page;
        } else if (loadType == 1) {
            offset = page;
        }

        addDisposable(ApiRequests.getMsgList(offset, 10, msgType)
                .subscribeWith(new MsgListCallback(this, loadType)));
    }

    /**
     * Modifies msgList in place, so it must be mutable. For example, 2 unread messages and 3 new
     * ones give [count header, u1, u2, divider, n1, n2, n3], with every unread message flagged 1.
     * A null msgList returns newList as it is, which may be null, and an empty msgList gets no
     * header or divider.
     */
    final
    @Nullable
    List<MsgInfo> mergeMessages(@Nullable List<MsgInfo> msgList, List<MsgInfo> newList, int unreadCount) {
        List<MsgInfo> msgInfoList = msgList;
        if (msgInfoList != null) {
            if (msgInfoList.size() > 0) {
                for (MsgInfo info : msgInfoList) {
                    info.setUnRead(1);
                }
                MsgInfo countInfo = new MsgInfo();
                countInfo.setLocalMsgType(MsgItemType.TYPE_COUNT);
                countInfo.setUnReadCount(unreadCount);
                msgInfoList.add(0, countInfo);

                MsgInfo divider = new MsgInfo();
                divider.setLocalMsgType(MsgItemType.TYPE_DIVIDER);
                // Once the header is added, a non-empty list has at least 2 entries, so the
                // divider is appended in every case that reaches here.
                if (msgInfoList.size() > 1) {  //留出expect:多一个头部item
                    msgInfoList.add(divider);
                }
            }

            if (newList != null) {
                msgInfoList.addAll(newList);
            }
        } else {
            msgInfoList = newList;
        }
        return msgInfoList;
    }

}
