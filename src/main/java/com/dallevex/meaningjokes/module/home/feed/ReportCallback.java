/*
 * Handles the option picked in a row's popup: the report option opens a report screen for the joke
 * and its author.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.text.TextUtils;

import com.dallevex.meaningjokes.module.home.popup.MorePopupWindow;
import com.dallevex.meaningjokes.module.home.popup.PopupOptions;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.report.ReportInfo;
import com.dallevex.meaningjokes.module.report.ReportFragment;

class ReportCallback implements MorePopupWindow.ItemSelectListener {
    final FeedItemListener itemListener;
    final long userId;
    final long jokeId;

    ReportCallback(FeedItemListener itemListener, long userId, long jokeId) {
        this.itemListener = itemListener;
        this.userId = userId;
        this.jokeId = jokeId;
    }

    @Override
    public void onItemSelected(String text) {
        // Options are matched by their text, so any other choice does nothing.
        if (TextUtils.equals(text, PopupOptions.reportText)) {
            // The report carries the logged-in user's id, the constant 1, the reported user's id
            // and the joke id.
            ReportInfo reportInfo = new ReportInfo(LoginHelper.getUserId(), 1, userId, jokeId);
            // The report screen is started from the grandparent fragment, not from the feed
            // fragment.
            itemListener.fragment.getGrandParentBaseFragment().start(ReportFragment.newInstance(reportInfo));
        }
    }
}
