/*
 * Reacts to bottom-tab changes in MainFragment: records a stat event for the home and mine tabs,
 * tells MineFragment whether it is the selected page and swaps the visible child fragment by
 * index. It reads MainFragment's package-visible fragments array, so the indexes must match the
 * order of the tab items.
 */
package com.dallevex.meaningjokes.module.main;


import com.dallevex.keke.common.ui.bottomtab.listener.TabSelectedListener;
import com.dallevex.meaningjokes.event.Events.FeedRefreshEvent;
import com.dallevex.meaningjokes.event.Events.HomeSelectedEvent;
import com.dallevex.meaningjokes.module.mine.MineFragment;

import module.dddz.report.event.StatTracker;

import org.greenrobot.eventbus.EventBus;

class MainTabListener implements TabSelectedListener {

    final MainFragment fragment;

    MainTabListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(int index, int old) {

        // Selecting home also posts a HomeSelectedEvent and marks Mine's page unselected; selecting Mine
        // marks it selected.
        if (index == MainFragment.TAB_HOME) {
            StatTracker.getInstance(fragment._mActivity).onEvent("navigation_homepage");

            EventBus.getDefault().post(new HomeSelectedEvent());

            ((MineFragment) fragment.fragments[MainFragment.TAB_MINE]).setTabSelected(false);
        } else if (index == MainFragment.TAB_MINE) {
            ((MineFragment) fragment.fragments[MainFragment.TAB_MINE]).setTabSelected(true);
            StatTracker.getInstance(fragment._mActivity).onEvent("navigation_my");
        }

        // Index 1 is the upload item, whose slot in fragments is null, so no page swap happens for
        // it. Example: moving from home (0) to mine (2) shows fragments[2] and hides fragments[0].
        if (index != 1) {
            fragment.showHideFragment(fragment.fragments[index], fragment.fragments[old]);
        }
    }

    @Override
    public void onTabReselected(int index) {
        // Reselecting home posts a FeedRefreshEvent; reselecting any other tab does nothing.
        if (index == MainFragment.TAB_HOME) {
            EventBus.getDefault().post(new FeedRefreshEvent());
        }
    }

}
