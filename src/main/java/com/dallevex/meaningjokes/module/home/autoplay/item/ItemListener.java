package com.dallevex.meaningjokes.module.home.autoplay.item;

import android.view.View;

/**
 * 自動播放
 */
public interface ItemListener {
    /**
     * 出现了 需要做的事情在这里
     */
    void onItemShown(View view, int pos);

    /**
     *消失了   需要做的事情在这里
     */
    void onItemHidden(View hidden, int lastVisib);
}
