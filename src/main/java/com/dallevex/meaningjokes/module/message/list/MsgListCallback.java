package com.dallevex.meaningjokes.module.message.list;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;

import java.util.List;

import module.dddz.web.MsgInfo;
import module.dddz.web.MsgList;

/**
 * Observer for one message-list request. Type 0 is a fresh load and any other type is a load-more
 * page.
 */
class MsgListCallback extends BaseObserver<MsgList> {
    final MsgListPresenter fragment;
    final int type;

    MsgListCallback(MsgListPresenter fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }


    @Override
    protected void onFailure(BaseException e) {
        fragment.view.finishRefresh();
        fragment.view.finishLoadMore();
        fragment.view.showLoadFailure();
    }

    @Override
    protected void onSuccess(MsgList data) {
        fragment.view.finishRefresh();
        fragment.view.showContentState();
        List<MsgInfo> unReadList = data.getUnReadList();
        List<MsgInfo> readList = data.getReadList();
        if (unReadList != null) {
            // page sums the items received in both lists, so it works as an offset. For example, 3
            // unread plus 10 read adds 13.
            fragment.page += unReadList.size();
        }
        if (readList != null) {
            fragment.page += readList.size();
        }
        if ((unReadList != null && unReadList.size() > 0) || (readList != null && readList.size() > 0)) {
            // type 0 replaces the list, any other type appends to it
            if (type == 0) {
                fragment.view.updateTabBadge(data.getCount(), data.getUnReadCount());
                List<MsgInfo> msgInfos = fragment.mergeMessages(unReadList, readList, data.getUnReadCount());
                fragment.view.setMessages(msgInfos);
            } else {
                fragment.view.addMessages(readList);
                fragment.view.finishLoadMore();
            }
            // Only the read list decides paging. Ten or more read messages mean another page may
            // follow.
            fragment.view.setHasMore(readList != null && readList.size() >= 10);
        } else {
            if (type == 0) {
                fragment.view.showEmptyState();
            } else {
                fragment.view.finishLoadMore();
            }
            fragment.view.setHasMore(false);
        }
    }
}
