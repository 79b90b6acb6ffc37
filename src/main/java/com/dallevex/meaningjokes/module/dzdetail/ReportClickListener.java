/*
 * Opens the report options popup anchored at the tapped view and sends the chosen item to
 * ReportTypeCallback. No popup is shown once the fragment's activity is gone.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import android.view.View;

import com.dallevex.meaningjokes.module.home.popup.MorePopupWindow;
import com.dallevex.meaningjokes.module.home.popup.PopupOptions;

class ReportClickListener implements View.OnClickListener {
    final DZDetailFragment fragment;

    ReportClickListener(DZDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isActivityGone()) {
            new MorePopupWindow(fragment.getActivity(), PopupOptions.reportOptions(), new ReportTypeCallback(this))
                    .show(v);
        }
    }
}
