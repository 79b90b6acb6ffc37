package com.dallevex.meaningjokes.ui.widget.mainscroll;

import android.view.View;

/**
 * Knows which inner list ScrollableLayout hands the scroll to.
 */
public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollView();
    }

    private ScrollableContainer container;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    public View getScrollableView() {
        return container != null ? container.getScrollView() : null;
    }

    /** True when the current list is at its top (or there is none). */
    public boolean isTop() {
        View view = getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
