/*
 * Keeps a ScrollableHelper that callers update with the current inner list and read through
 * getHelper. The layout also reports its own vertical scroll to the listener on every change.
 */
package com.dallevex.meaningjokes.ui.widget.mainscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical layout of a header above a tabbed list; it tracks the current inner list and reports
 * its own scroll to a listener.
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private final ScrollableHelper helper = new ScrollableHelper();
    private OnScrollListener onScrollListener;

    public ScrollableLayout(Context context) {
        // The one-argument constructor delegates here, so both paths set vertical orientation.
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCurrentScrollableContainer(ScrollableHelper.ScrollableContainer container) {
        helper.setCurrentScrollableContainer(container);
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // The maximum is the scroll range minus the visible height, floored at 0: range 1500
            // and height 1000 give 500.
            onScrollListener.onScroll(t, Math.max(0, computeVerticalScrollRange() - getHeight()));
        }
    }
}
