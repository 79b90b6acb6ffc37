/*
 * Abstracts the layout queries that scroll handling needs: child views by on-screen index, a
 * view's child index, and the first and last visible adapter positions.
 */
package com.dallevex.meaningjokes.module.home.autoplay.scroll;

import android.view.View;

public interface LayoutAccessor {

    public int getChildCount();

    public View getChildAt(int index);

    public int indexOfView(View view);

    public int getLastVisiblePosition();

    public int getFirstVisiblePosition();
}
