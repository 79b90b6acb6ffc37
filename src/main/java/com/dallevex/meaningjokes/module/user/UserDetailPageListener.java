/*
 * Keeps the delegate in step with the selected pager tab. It hides the previous page, records the
 * new position and page, and points the scrollable layout at that page. It then logs a stats event
 * and marks the new page visible.
 */
package com.dallevex.meaningjokes.module.user;

import android.support.v4.view.ViewPager;

import com.dallevex.meaningjokes.module.user.jokelist.UserJokeListFragment;
import com.dallevex.meaningjokes.ui.widget.mainscroll.ScrollableHelper;
import module.dddz.report.event.StatTracker;

class UserDetailPageListener extends ViewPager.SimpleOnPageChangeListener {
    final UserDetailViewDelegate owner;

    UserDetailPageListener(UserDetailViewDelegate owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if(owner.currentFragment != null) {
            owner.currentFragment.setUserVisible(false);
        }
        owner.currentPosition = position;
        owner.currentFragment = owner.pages.get(position);
        // Each page must implement ScrollableHelper.ScrollableContainer for this cast, and the
        // layout then scrolls together with the selected list.
        owner.scrollableLayout.setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer)owner.fragments.get(position));
        // Example: position 0 logs "my_upload" and 1 logs "my_like"; 2, the last of the three
        // tabs, logs "my_comment".
        if(position == 0){
            StatTracker.getInstance(owner.hostFragment.getActivity()).onEvent("my_upload");
        } else if (position ==1) {
            StatTracker.getInstance(owner.hostFragment.getActivity()).onEvent("my_like");
        } else {
            StatTracker.getInstance(owner.hostFragment.getActivity()).onEvent("my_comment");
        }
        owner.currentFragment.setUserVisible(true);
    }
}
