/*
 * A RelativeLayout whose touch interception is switched by one flag. While the flag is set, every
 * gesture is taken by this layout. By default, children receive touches as usual.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class AddVideoRelativeLayout extends RelativeLayout {

    private boolean intercept = false;

    public AddVideoRelativeLayout(Context context) {
        super(context);
    }

    public AddVideoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddVideoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture away from the children. False, the default, leaves
        // normal dispatch unchanged.
        return intercept;
    }

    /**
     * Returns this so that calls can be chained after construction.
     */
    public AddVideoRelativeLayout setIntercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }
}
