/*
 * Handles a choice in the report popup, and only the report entry does anything. It builds a
 * ReportInfo from the logged-in user's id, the joke author's id and the joke id, then opens
 * ReportFragment through the fragment.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import android.text.TextUtils;

import com.dallevex.meaningjokes.module.home.popup.MorePopupWindow;
import com.dallevex.meaningjokes.module.home.popup.PopupOptions;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.report.ReportInfo;
import com.dallevex.meaningjokes.module.report.ReportFragment;

class ReportTypeCallback implements MorePopupWindow.ItemSelectListener {
    final ReportClickListener listener;

    ReportTypeCallback(ReportClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemSelected(String title) {
        if (TextUtils.equals(title, PopupOptions.reportText)) {
            {
                // A joke with no author opens nothing, because the author's id is needed for the
                // ReportInfo.
                if (listener.fragment.getJoke().getUser() != null) {
                    ReportInfo info = new ReportInfo(LoginHelper.getUserId(), 1, listener.fragment.getJoke().getUser()
                            .getUserId(), listener.fragment.getJoke().getJokeId());
                    listener.fragment.start(ReportFragment.newInstance(info));
                }
            }
        }
    }
}
