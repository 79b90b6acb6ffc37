/*
 * Contract for a place whose displayed view can be swapped for inflated pages and later restored
 * to the original.
 */
package com.dallevex.keke.common.ui.state;

import android.content.Context;
import android.view.View;

public interface StateHost {

    /** 获取当前正在显示的view */
    View getCurrentView();

    /** 恢复原本的view */
    void restoreOriginal();

    /** 替换content */
    void replaceContent(View view);

    View inflateLayout(int layoutId);

    Context getContext();

    View getOriginalView();
}
