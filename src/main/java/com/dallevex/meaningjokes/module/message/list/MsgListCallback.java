/*
 * Handles a message-list response for MsgListPresenter. It advances the presenter's offset and
 * updates the view either for a first load or for a load-more.
 */
package com.dallevex.meaningjokes.module.message.list;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;

import java.util.List;

import module.dddz.web.MsgInfo;
import module.dddz.web.MsgList;

class MsgListCallback extends BaseObserver<MsgList> {
    final MsgListPresenter presenter;
    /**
     * Chosen by the caller. The branches in onSuccess treat 0 differently from every other value.
     */
    final int loadType;

    MsgListCallback(MsgListPresenter presenter, int loadType) {
        this.presenter = presenter;
        this.loadType = loadType;
    }


    @Override
    protected void onFailure(BaseException e) {
        // Stops both the refresh and the load-more indicators whatever loadType is, then shows the
        // failure.
        presenter.view.finishRefresh();
        presenter.view.finishLoadMore();
        presenter.view.showLoadFailure();
    }

    @Override
    protected void onSuccess(MsgList data) {
        // Only the refresh indicator is stopped here. finishLoadMore runs later, on the branches
        // that end a load-more.
        presenter.view.finishRefresh();
        presenter.view.showContentState();
        List<MsgInfo> unReadList = data.getUnReadList();
        List<MsgInfo> readList = data.getReadList();
        if (unReadList != null) {
            // page counts items, not pages. For example, 3 unread plus 10 read messages advance it
            // by 13.
            presenter.page += unReadList.size();
        }
        if (readList != null) {
            presenter.page += readList.size();
        }
        if ((unReadList != null && unReadList.size() > 0) || (readList != null && readList.size() > 0)) {
            // type 0 replaces the list, any other type appends to it
            if (loadType == 0) {
                presenter.view.updateTabBadge(data.getCount(), data.getUnReadCount());
                List<MsgInfo> msgInfos = presenter.mergeMessages(unReadList, readList, data.getUnReadCount());
                presenter.view.setMessages(msgInfos);
            } else {
                // A load-more appends only the read messages. Unread ones were still added to page
                // but are not shown.
                presenter.view.addMessages(readList);
                presenter.view.finishLoadMore();
            }
            // More is assumed only when the read list has at least 10 items. Unread items do not
            // count toward this.
            presenter.view.setHasMore(readList != null && readList.size() >= 10);
        } else {
            if (loadType == 0) {
                presenter.view.showEmptyState();
            } else {
                presenter.view.finishLoadMore();
            }
            presenter.view.setHasMore(false);
        }
    }
}
