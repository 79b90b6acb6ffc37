package com.dallevex.keke.common.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {

    /**
     * Sets the margins in px when the view has margin layout params.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
