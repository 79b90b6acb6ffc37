/*
 * Loads the next page when the list scrolls to its end. A footer already in the loading state
 * stops a second request. Otherwise the presenter's hasMore decides between showing the loading
 * footer and requesting a page of type 1, or showing the end footer. JokeListCallback sets the
 * footer back to normal or end when the page arrives.
 */
package com.dallevex.meaningjokes.module.user.jokelist;

import android.view.View;

import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.ui.recyclerview.wrapper.EndlessRecyclerOnScrollListener;
import com.dallevex.keke.common.ui.recyclerview.wrapper.LoadingFooter;
import com.dallevex.keke.common.ui.recyclerview.wrapper.RecyclerViewStateUtils;

class UserJokeListScrollListener extends EndlessRecyclerOnScrollListener {
  final UserJokeListFragment owner;

  UserJokeListScrollListener(UserJokeListFragment owner) {
    super(); this.owner = owner;
  }

  @Override public void onLoadNextPage(View view) {
    Logger.info("onLoadNextPage");
    super.onLoadNextPage(view);
    if (RecyclerViewStateUtils.getFooterViewState(owner.recyclerView) == LoadingFooter.State.Loading) {
      return;
    }

    if (((UserJokeListPresenter) owner.getPresenter()).hasMoreData()) {
      RecyclerViewStateUtils.setFooterViewState(owner.getActivity(), owner.recyclerView, 20,
          LoadingFooter.State.Loading, null);
      owner.loadPage(1);
    } else {
      RecyclerViewStateUtils.setFooterViewState(owner.getActivity(), owner.recyclerView, 10,
          LoadingFooter.State.TheEnd, null);
    }
  }
}
