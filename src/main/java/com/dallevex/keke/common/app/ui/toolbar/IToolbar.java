/*
 * Contract for a page title bar that a ToolbarDelegate drives; callers set the title, the
 * right-hand text, icon and click listeners, and whether the left and right sides are shown.
 */
package com.dallevex.keke.common.app.ui.toolbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A page's title bar, driven by its ToolbarDelegate.
 */
public interface IToolbar {

    void setToolbarDelegate(ToolbarDelegate delegate);

    void setTitle(String title);

    void setRightTxt(String text);

    void setRightTxtListener(View.OnClickListener listener);

    TextView getTxtRight();

    ImageView getImgRight();

    void setLeftVisible(boolean visible);

    void setRightVisible(boolean visible);

    void setRightResId(int resId);

    void setRightClickListener(View.OnClickListener listener);
}
