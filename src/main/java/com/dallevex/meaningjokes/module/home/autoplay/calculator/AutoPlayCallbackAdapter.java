package com.dallevex.meaningjokes.module.home.autoplay.calculator;

import android.view.View;

import com.dallevex.meaningjokes.module.home.autoplay.item.ItemListener;

/**
 * 自动播放回调适配器
 */
public class AutoPlayCallbackAdapter implements ListViewActiveCalculator.ItemCallback<ItemListener> {
    @Override
    public void onItemShown(ItemListener item, View view, int index) {
        if (item != null) {
            item.onItemShown(view, index);
        }
    }

    @Override
    public void onItemHidden(ItemListener item, View view, int index) {
        if (item != null) {
            item.onItemHidden(view, index);
        }
    }
}
