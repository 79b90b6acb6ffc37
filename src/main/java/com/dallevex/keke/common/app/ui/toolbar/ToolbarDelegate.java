package com.dallevex.keke.common.app.ui.toolbar;

import android.view.View;

/**
 * What a title bar shows and where its clicks go; a page implements it.
 */
public interface ToolbarDelegate {

    String getTitle();

    boolean isBackVisible();

    int getLeftIconResId();

    int getRightIconResId();

    boolean isLineVisible();

    boolean isToolbarVisible();

    void onBackClick();

    void onToolbarClick(View v);
}
