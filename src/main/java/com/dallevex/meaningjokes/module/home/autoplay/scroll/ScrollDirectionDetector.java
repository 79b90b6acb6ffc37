/*
 * Turns successive scroll callbacks into direction changes. Each onScroll compares the first
 * visible position and the top of the first child with the values from the previous call. The
 * listener is told only when the direction flips. Direction starts unset, so the first movement
 * detected is always reported.
 */
package com.dallevex.meaningjokes.module.home.autoplay.scroll;

import android.view.View;

/**
 * 滚动方向探测
 *
 */
public class ScrollDirectionDetector {
    public enum ScrollDirection {
        UP, DOWN
    }
    /**
     * Both start at 0, so the first call is compared against position 0 with top 0.
     */
    private int lastTop;
    private int lastPosition;
    private ScrollDirection direction = null;
    private final DirectionListener listener;

    public ScrollDirectionDetector(DirectionListener listener) {
        this.listener = listener;
    }

    public void onScroll(LayoutAccessor layout, int position) {
        View firstView = layout.getChildAt(0);
        int top = 0;

        if (firstView != null) {
            top = firstView.getTop();
        }

        // A larger top means the content moved down, which is reported as UP. For example, lastTop
        // -40 and top -10 give UP. Equal tops dispatch nothing.
        if (position == lastPosition) {    // If we scrolled less than one item, look to the first
            // item for direction
            if (top > lastTop) {
                dispatchUp();
            } else if (top < lastTop) {
                dispatchDown();
            }
        } else {
            if (position < lastPosition) {
                dispatchUp();
            } else {
                dispatchDown();
            }
        }

        lastTop = top;
        lastPosition = position;
    }

    private void dispatchDown() {
        if (direction != ScrollDirection.DOWN) {
            direction = ScrollDirection.DOWN;
            listener.onDirectionChanged(ScrollDirection.DOWN);
        }
    }

    private void dispatchUp() {
        if (direction != ScrollDirection.UP) {
            direction = ScrollDirection.UP;
            listener.onDirectionChanged(ScrollDirection.UP);
        }
    }

    public interface DirectionListener {
        void onDirectionChanged(ScrollDirectionDetector.ScrollDirection direction);
    }
}
