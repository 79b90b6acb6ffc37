package com.dallevex.meaningjokes.module.home.autoplay.calculator;

import android.graphics.Rect;
import android.view.View;

import com.dallevex.meaningjokes.module.home.autoplay.item.ItemListener;

/**
 * View可见度计算
 */
public class ViewVisibilityCalculator {
    public static int visibilityPercent(View currentView, ItemListener currentListItem) {
        int percentage = 0;
        Rect currentRect = new Rect();
        int height = currentView != null && currentView.getVisibility() == View.VISIBLE ? currentView.getHeight() : 0;
        if (height != 0) {
            if (currentView.getLocalVisibleRect(currentRect)) {
                if (isTopPartial(currentRect)) {
                    //顶部被遮挡
                    percentage = (height - currentRect.top) * 100 / height;
                } else if (isBottomPartial(currentRect, height)) {
                    //底部被遮挡
                    percentage = currentRect.bottom * 100 / height;
                } else {
                    //全显示
                    percentage = 100;
                }
                //空item，比例减一
                if (currentListItem == null && percentage == 100) {
                    percentage--;
                }
            }
        }
        return percentage;
    }

    private static boolean isBottomPartial(Rect currentRect, int height) {
        return currentRect.bottom > 0 && currentRect.bottom < height;
    }

    private static boolean isTopPartial(Rect currentRect) {
        return currentRect.top > 0;
    }
}
