package com.dallevex.meaningjokes.module.home.autoplay.calculator;

public interface AutoPlayListener {
    void onScrollStateChanged(int scrollState);

    void onPlayCheck();
}
