/*
 * Sets the height of a comment list item to the screen height left after the status bar, the title
 * bar, the header, a bottom padding and, when shown, the input bar. adjustHeight reads the
 * header's height. While that height is still 0 it retries through a RetryRunnable posted on the
 * title bar. The result goes to CommentAdapter.setItemHeight. The attempts counter is shared by
 * those retries and is reset once a height is applied.
 */
package com.dallevex.meaningjokes.module.dzdetail.layout;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.utils.ScreenUtils;
import com.dallevex.keke.common.utils.StatusBarUtils;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.dzdetail.CommentAdapter;

public class LayoutHelper {

    private static final String TAG = "DZDetailLayoutHelper";
    private final Context context;
    private CommentAdapter callback;
    private View headerView;
    private View titleBar;
    private boolean inputLayoutShowing;

    /**
     * Returns this so calls can be chained. The new value only takes effect on the next
     * adjustHeight call.
     */
    public LayoutHelper setInputLayoutShowing(boolean inputLayoutShowing) {
        this.inputLayoutShowing = inputLayoutShowing;
        return this;
    }

    public LayoutHelper(CommentAdapter callback, View headerView, View titleBar, Context context,
                        boolean inputLayoutShowing) {
        this.callback = callback;
        this.headerView = headerView;
        this.titleBar = titleBar;
        this.context = context;
        this.inputLayoutShowing = inputLayoutShowing;
    }

    /** attempts since the last successful measurement */
    private int attempts = 0;

    /**
     * Needs the header to be laid out. Until its height is known, it re-posts itself on the title
     * bar every 100 ms; the fifth attempt sizes the item with whatever height the header has.
     */
    public void adjustHeight() {

        if (headerView == null || callback == null) return;

        attempts++;

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        int paddingBottom = context.getResources().getDimensionPixelSize(R.dimen.dp5);
        int titleBarHeightConst = context.getResources().getDimensionPixelSize(R.dimen.dp44);
        // The title bar counts as at least 44dp, so a title bar that has not been measured yet
        // (height 0) is still subtracted.
        int titleBarHeightTemp = Math.max(titleBar.getHeight(), titleBarHeightConst);
        int headerViewHeight = headerView.getHeight();

        // header not measured yet: try again later, at most 4 times
        if (headerViewHeight == 0 && attempts <= 4) {
            titleBar.postDelayed(new RetryRunnable(this), 100);
        } else {
            int screenHeight = ScreenUtils.getScreenHeight(context);
            // The context must be an Activity here, or this cast throws.
            int screenHeightFull = ScreenUtils.getFullScreenHeight((Activity) context);
            // Example: full height 1920, status bar 72, title bar 132, header 600 and padding 15
            // give 1101, or 981 with a 120 px input bar. The result goes negative when the header
            // is taller than the free space, and it is passed on unchanged.
            int errorLayoutHeight = screenHeightFull - statusBarHeight - titleBarHeightTemp - headerViewHeight - paddingBottom;
            // Reset before the logging, so the count printed below is always 0 and a later call
            // starts a new round of retries.
            attempts = 0;
            if (inputLayoutShowing) {
                int inputHeight = context.getResources()
                        .getDimensionPixelSize(R.dimen.dp40);
                errorLayoutHeight -= inputHeight;
            }
            Logger.log(TAG, "screenHeight = " + screenHeight);
            Logger.log(TAG, "screenHeightFull = " + screenHeightFull);
            Logger.log(TAG, "errorLayoutHeight = " + errorLayoutHeight);
            Logger.log(TAG, "statusBarHeight = " + statusBarHeight);
            Logger.log(TAG, "titleBarHeight = " + titleBarHeightTemp);
            Logger.log(TAG, "headerHeight = " + headerViewHeight);
            Logger.log(TAG, "mInputLayoutShowing = " + inputLayoutShowing);
            Logger.log(TAG, "count = " + attempts);
            callback.setItemHeight(errorLayoutHeight);
        }
    }
}
