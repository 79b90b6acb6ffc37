package com.dallevex.meaningjokes.module.home.autoplay.calculator;

import com.dallevex.meaningjokes.module.home.autoplay.scroll.ScrollDirectionDetector;

class ScrollDetectorListener implements ScrollDirectionDetector.DirectionListener {
    final AutoPlayController controller;

    ScrollDetectorListener(AutoPlayController autoPlayController) {
        controller = autoPlayController;
    }

    @Override
    public void onDirectionChanged(ScrollDirectionDetector.ScrollDirection scrollDirection) {
        controller.scrollDirection = scrollDirection;
    }
}
