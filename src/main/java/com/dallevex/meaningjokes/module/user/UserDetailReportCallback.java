package com.dallevex.meaningjokes.module.user;

import com.dallevex.meaningjokes.module.home.popup.MorePopupWindow;
import com.dallevex.meaningjokes.module.login.LoginHelper2;
import com.dallevex.meaningjokes.module.report.ReportInfo;
import com.dallevex.meaningjokes.module.report.ReportUtils;

class UserDetailReportCallback implements MorePopupWindow.ItemSelectListener {

    final UserDetailViewDelegate owner;

    UserDetailReportCallback(UserDetailViewDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(String reasonStr) {
        if(owner.userInfo != null) {
            ReportInfo report = new ReportInfo(LoginHelper2.getUserId(), 0, owner.userInfo.getId());
            if(owner.hostFragment != null) {
                owner.hostFragment.start(ReportUtils.newInstance(report));
            }
        }
    }
}
