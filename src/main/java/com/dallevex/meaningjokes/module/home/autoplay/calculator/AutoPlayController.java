package com.dallevex.meaningjokes.module.home.autoplay.calculator;

import com.dallevex.meaningjokes.module.home.autoplay.scroll.LayoutAccessor;
import com.dallevex.meaningjokes.module.home.autoplay.scroll.ScrollDirectionDetector;

/**
 * 自动播放控制器
 */
public abstract class AutoPlayController implements AutoPlayListener {
    protected ScrollDirectionDetector.ScrollDirection scrollDirection = ScrollDirectionDetector.ScrollDirection.UP;
    private final ScrollDirectionDetector directionDetector = new ScrollDirectionDetector(new ScrollDetectorListener(this));
    protected final LayoutAccessor scrollView;

    public AutoPlayController(LayoutAccessor layoutAccessor) {
        scrollView = layoutAccessor;
    }

    @Override
    public void onScrollStateChanged(final int scrollState) {
        // check the direction of scroll no matter what state
        int firstVisiblePosition = scrollView.getFirstVisiblePosition();
        directionDetector.onScroll(scrollView, firstVisiblePosition);
        switch (scrollState) {
            case 0:
                onPlayCheck();
                break;
        }
    }

    public abstract void reset();

    protected abstract void checkActiveItems(final LayoutAccessor layoutAccessor);
}
