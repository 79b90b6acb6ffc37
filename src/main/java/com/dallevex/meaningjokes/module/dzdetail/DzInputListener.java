/*
 * Connects the comment input bar to the detail fragment. Sending forwards the text to
 * fragment.sendComment. Tapping the action button prompts for login when the user is not logged in
 * and authenticated.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.ui.widget.InputLayout;

class DzInputListener implements InputLayout.InputLayoutListener {
    final DZDetailFragment fragment;

    DzInputListener(DZDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSendComment(String content) {
        fragment.sendComment(content);
    }

    @Override
    public boolean onKeyboardToggle(boolean show) {
        return false;
    }

    @Override
    public boolean onActionClick() {
        // The prompt needs an activity, so nothing happens while the fragment has none.
        if (!LoginHelper.isLoggedInAndAuthed() && fragment.getActivity() != null) {
            LoginHelper.checkLoginAndPrompt(fragment.getActivity());
        }
        return false;
    }
}
