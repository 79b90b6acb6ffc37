/*
 * Implements LayoutAccessor by splitting calls between a LinearLayoutManager and its RecyclerView.
 * Child lookup and visible positions come from the manager, while the child count and a view's
 * index come from the RecyclerView.
 */
package com.dallevex.meaningjokes.module.home.autoplay.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearLayoutAccessor implements LayoutAccessor {
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    public LinearLayoutAccessor(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
    }

    @Override public View getChildAt(int index) {
        return layoutManager.getChildAt(index);
    }

    /**
     * Returns an index among the RecyclerView's current children, not an adapter position, and -1
     * when the view is not one of its children.
     */
    @Override public int indexOfView(View view) {
        return recyclerView.indexOfChild(view);
    }

    @Override public int getChildCount() {//表示返回当前屏幕所看到的子item数
        return recyclerView.getChildCount();
    }

    @Override public int getLastVisiblePosition() {
        return layoutManager.findLastVisibleItemPosition();
    }

    @Override public int getFirstVisiblePosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }
}
