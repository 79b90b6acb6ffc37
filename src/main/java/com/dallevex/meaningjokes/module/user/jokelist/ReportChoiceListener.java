/*
 * Handles the entry chosen in a feed item's more-options popup. The report entry opens a report
 * screen for the item's author and joke. That screen is started from the list fragment's parent
 * fragment when there is one, and from the list fragment otherwise. The delete entry asks the list
 * fragment to confirm deleting the row at the position captured here. Other entries do nothing.
 */
package com.dallevex.meaningjokes.module.user.jokelist;

import android.text.TextUtils;

import com.dallevex.keke.common.app.base.BaseFragment;
import com.dallevex.meaningjokes.module.home.popup.MorePopupWindow;
import com.dallevex.meaningjokes.module.home.popup.PopupOptions;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.report.ReportInfo;
import com.dallevex.meaningjokes.module.report.ReportFragment;

class ReportChoiceListener implements MorePopupWindow.ItemSelectListener {
  final UserFeedActionListener owner;
  final long targetUserId;
  final long jokeId;
  final int position;

  ReportChoiceListener(UserFeedActionListener owner, long targetUserId,
      long jokeId, int position) {
    this.owner = owner;
    this.targetUserId = targetUserId;
    this.jokeId = jokeId;
    this.position = position;
  }

  @Override public void onItemSelected(String item) {
    if (TextUtils.equals(item, PopupOptions.reportText)) {
      // The reporter is the logged-in user's id; the target user and the joke come from the tapped
      // item.
      ReportInfo reportInfo = new ReportInfo(LoginHelper.getUserId(),
          1,
          targetUserId, jokeId);
      BaseFragment fragment = owner.owner.getParentBaseFragment();
      if (fragment == null) {
        fragment = owner.owner;
      }
      if (fragment != null) {
        fragment.start(ReportFragment.newInstance(reportInfo));
      }
    } else if (TextUtils.equals(item, PopupOptions.deleteText)) {
      owner.owner.showDeleteDialog(position);
    }
  }
}
