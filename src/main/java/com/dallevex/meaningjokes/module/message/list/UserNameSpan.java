/*
 * Clickable span over the "@name" prefix of a message row. It opens that user's profile through
 * the list fragment's parent, which must be a BaseToolbarFragment.
 */
package com.dallevex.meaningjokes.module.message.list;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dallevex.meaningjokes.base.BaseToolbarFragment;
import com.dallevex.meaningjokes.module.user.UserDetailFragment;

class UserNameSpan extends ClickableSpan {
    final MsgItemDelegate delegate;
    final long userId;

    UserNameSpan(MsgItemDelegate delegate, long userId) {
        this.delegate = delegate;
        this.userId = userId;
    }

    @Override
    public void onClick(View widget) {
        //跳转至用户详情页
        BaseToolbarFragment msgFragment = (BaseToolbarFragment) delegate.fragment.getParentFragment();
        msgFragment.start(UserDetailFragment.newInstance(userId));
    }

    /**
     * Does not call super, so the default link underline and link color are not applied; the
     * visible color comes from the separate ForegroundColorSpan.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
