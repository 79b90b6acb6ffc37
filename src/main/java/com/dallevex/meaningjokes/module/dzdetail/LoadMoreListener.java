/*
 * Loads the next page of comments when the comment list is scrolled to its end, using the list's
 * footer state and the presenter's paging flag. A footer that is already in the Loading state
 * blocks a second request. Otherwise the footer is set to Loading and then
 * DzDetailPresenter.loadComments is called, or it is set to TheEnd when no more pages can be
 * fetched. Nothing happens once the fragment's activity is gone.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import android.view.View;

import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.ui.recyclerview.wrapper.EndlessRecyclerOnScrollListener;
import com.dallevex.keke.common.ui.recyclerview.wrapper.LoadingFooter;
import com.dallevex.keke.common.ui.recyclerview.wrapper.RecyclerViewStateUtils;

/**
 * 加载更多
 */
class LoadMoreListener extends EndlessRecyclerOnScrollListener {
    final DZDetailFragment fragment;

    LoadMoreListener(DZDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadNextPage(View view) {
        Logger.log("DZDetailFragment", "onLoadNextPage");
        super.onLoadNextPage(view);
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(fragment.recyclerView);
        if (state == LoadingFooter.State.Loading) {
            // already loading
        } else {
            if (!fragment.isActivityGone()) {
                // A null comment adapter, or one whose hasStatus is true, is treated like having
                // no more pages, so the footer shows TheEnd.
                if (((DzDetailPresenter) fragment.getPresenter()).hasMore() && fragment.commentAdapter !=
                        null && !fragment.commentAdapter.hasStatus()) {
                    // loading more
                    RecyclerViewStateUtils.setFooterViewState(fragment.getActivity(), fragment.recyclerView, 10,
                            LoadingFooter.State.Loading, null);
                    ((DzDetailPresenter) fragment.getPresenter()).loadComments();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(fragment.getActivity(), fragment.recyclerView, 10,
                            LoadingFooter.State.TheEnd, null);
                }
            }
        }
    }
}
