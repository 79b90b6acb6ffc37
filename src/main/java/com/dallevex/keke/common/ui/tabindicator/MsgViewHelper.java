/*
 * Sizes and fills a MsgView through its current layout params, either as a numbered badge or as a
 * bare dot; SlidingTabLayout uses the dot form. Both methods change the params in place and then
 * reassign them so that the next layout pass picks up the new size.
 */
package com.dallevex.keke.common.ui.tabindicator;

import android.view.View;
import android.view.ViewGroup;

/**
 * Shows an unread count on a MsgView.
 */
public class MsgViewHelper {

    /**
     * count <= 0 hides the badge; 1-9 shows a circle, 10-99 a pill, more than 99 "99+".
     */
    public static void showCount(MsgView msgView, int count) {
        if (msgView == null) {
            return;
        }
        if (count <= 0) {
            msgView.setText("");
            msgView.setVisibility(View.GONE);
            return;
        }
        float density = msgView.getResources().getDisplayMetrics().density;
        // The view must already be in a parent so that layout params exist; the width and height
        // are written straight into them.
        ViewGroup.LayoutParams lp = msgView.getLayoutParams();
        int size = (int) (18 * density);
        int padding = (int) (6 * density);
        lp.height = size;
        // Example at density 2: count 7 gives a 36 by 36 px square, which shows round; count 42
        // gives wrap-content width with 12 px side padding; count 150 shows "99+".
        if (count < 10) {
            lp.width = size;
            msgView.setPadding(0, 0, 0, 0);
            msgView.setText(String.valueOf(count));
        } else {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            msgView.setPadding(padding, 0, padding, 0);
            msgView.setText(count > 99 ? "99+" : String.valueOf(count));
        }
        msgView.setLayoutParams(lp);
        msgView.setVisibility(View.VISIBLE);
    }

    /**
     * A small dot without text.
     */
    static void showDot(MsgView msgView) {
        // At density 3 this is an 18 by 18 px square, the same 6 dp size that SlidingTabLayout
        // reserves for the dot.
        float density = msgView.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams lp = msgView.getLayoutParams();
        lp.width = (int) (6 * density);
        lp.height = (int) (6 * density);
        msgView.setText("");
        msgView.setPadding(0, 0, 0, 0);
        msgView.setLayoutParams(lp);
        msgView.setVisibility(View.VISIBLE);
    }
}
