/*
 * Handles one page of comments requested by DzDetailPresenter.loadComments. It advances the
 * presenter's page and decides whether more pages remain.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import com.dallevex.keke.common.app.base.BaseException;
import com.dallevex.keke.common.app.base.BaseObserver;

import java.util.List;

import module.dddz.web.CommentInfo;

class CommentPageCallback extends BaseObserver<List<CommentInfo>> {
    final DzDetailPresenter owner;

    CommentPageCallback(DzDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    protected void onFailure(BaseException e) {
        owner.view.showToast(e.getMessage());
        // On failure, page and hasMore stay as they were, so a retry asks for the same page.
        owner.view.checkEmptyOnError();
    }
    @Override
    protected void onSuccess(List<CommentInfo> list) {
        // Moves forward on any success, including an empty page.
        owner.page++;
        owner.view.onCommentsLoaded(list);
        // A null list or one with fewer than 10 items is treated as the last page. For example, 7
        // comments end the list, while exactly 10 assume another page follows.
        if(list == null || list.size() < 10){
            owner.hasMore = false;
            owner.view.showTheEnd();
        }else {
            owner.hasMore = true;
            owner.view.showLoadingFooter();
        }
    }
}
