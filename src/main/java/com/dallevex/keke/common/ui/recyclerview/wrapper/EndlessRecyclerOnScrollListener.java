/*
 * Records the last visible adapter position on every scroll. When scrolling settles to idle with
 * that position at or past the last item, it calls onLoadNextPage, which subclasses override. The
 * two callbacks share lastVisibleItemPosition, so the idle check uses the value from the latest
 * onScrolled.
 */
package com.dallevex.keke.common.ui.recyclerview.wrapper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Calls onLoadNextPage when scrolling stops with the last item visible.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Stays 0 until the first onScrolled, and is never updated for layout managers other than
     * linear, grid and staggered.
     */
    private int lastVisibleItemPosition;

    public EndlessRecyclerOnScrollListener() {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sg = (StaggeredGridLayoutManager) layoutManager;
            int[] positions = sg.findLastVisibleItemPositions(new int[sg.getSpanCount()]);
            // Each span reports its own last visible item and the largest one is used; spans at 17
            // and 19 give 19.
            int max = positions[0];
            for (int p : positions) {
                max = Math.max(max, p);
            }
            lastVisibleItemPosition = max;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // With 20 items, loading needs last visible position 19 or more. The visibleItemCount > 0
        // check stops an empty list from firing, where 0 >= -1 would otherwise hold.
        if (visibleItemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE
                && lastVisibleItemPosition >= totalItemCount - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    public void onLoadNextPage(View view) {
    }
}
