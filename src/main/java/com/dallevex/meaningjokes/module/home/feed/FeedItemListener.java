/*
 * Routes feed row actions from the adapter to the fragment's FeedPresenter: digg toggles, add and
 * cancel actions keyed by joke id, and a row tap that opens the report popup.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.view.View;

import com.dallevex.meaningjokes.module.home.popup.MorePopupWindow;
import com.dallevex.meaningjokes.module.home.popup.PopupOptions;

class FeedItemListener implements FeedActionListener {
    final FeedFragment fragment;

    FeedItemListener(FeedFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onDiggAction(long commentId, String actionType) {
        ((FeedPresenter)(fragment.getPresenter())).toggleDigg(commentId, actionType);
    }

    @Override
    public void onAddAction(long jokeId, String actionType) {
        ((FeedPresenter)(fragment.getPresenter())).dispatchAction(jokeId, actionType);
    }

    @Override
    public void onCancelAction(long jokeId, String actionType) {
        ((FeedPresenter)(fragment.getPresenter())).cancelJokeOpt(jokeId, actionType);
    }

    @Override
    public void onItemClick(View v, int position, long jokeId, long userId) {
        // The callback keeps this listener to reach the fragment later, along with the row's user
        // and joke ids.
        new MorePopupWindow(fragment.getActivity(), PopupOptions
                .reportOptions(), new ReportCallback(this, userId, jokeId)).show(v);
    }
}
