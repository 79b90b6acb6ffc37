/*
 * Handles a choice from the report popup. Once user info has loaded, it builds a ReportInfo from
 * the logged-in user's id, 0 and the shown user's id, then opens ReportFragment in the host
 * fragment.
 */
package com.dallevex.meaningjokes.module.user;

import com.dallevex.meaningjokes.module.home.popup.MorePopupWindow;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.report.ReportInfo;
import com.dallevex.meaningjokes.module.report.ReportFragment;

class UserDetailReportCallback implements MorePopupWindow.ItemSelectListener {

    final UserDetailViewDelegate owner;

    UserDetailReportCallback(UserDetailViewDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(String reasonStr) {
        // Nothing happens until the profile has loaded.
        if(owner.userInfo != null) {
            ReportInfo report = new ReportInfo(LoginHelper.getUserId(), 0, owner.userInfo.getId());
            if(owner.hostFragment != null) {
                owner.hostFragment.start(ReportFragment.newInstance(report));
            }
        }
    }
}
