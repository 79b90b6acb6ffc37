package com.dallevex.keke.common.ui.recyclerview.wrapper;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reads and sets the LoadingFooter of a RecyclerView whose adapter is a HeaderAndFooterWrapper.
 */
public class RecyclerViewStateUtils {

    /**
     * Adds the footer on first use. Lists with fewer than pageSize items (a single page) get no
     * footer. The error listener is attached in the NetWorkError state.
     */
    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RecyclerView.Adapter outer = recyclerView.getAdapter();
        if (!(outer instanceof HeaderAndFooterWrapper)) {
            return;
        }
        HeaderAndFooterWrapper wrapper = (HeaderAndFooterWrapper) outer;
        if (wrapper.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footer;
        if (wrapper.getFooterViewsCount() > 0) {
            footer = (LoadingFooter) wrapper.getFooterView();
            footer.setState(state);
        } else {
            footer = new LoadingFooter(activity);
            footer.setState(state);
            wrapper.addFooterView(footer);
        }
        if (state == LoadingFooter.State.NetWorkError) {
            footer.setOnClickListener(errorListener);
        }
        recyclerView.scrollToPosition(wrapper.getItemCount() - 1);
    }

    /**
     * Normal when there is no footer yet.
     */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        RecyclerView.Adapter outer = recyclerView.getAdapter();
        if (outer instanceof HeaderAndFooterWrapper && ((HeaderAndFooterWrapper) outer).getFooterViewsCount() > 0) {
            return ((LoadingFooter) ((HeaderAndFooterWrapper) outer).getFooterView()).getState();
        }
        return LoadingFooter.State.Normal;
    }

    /**
     * Changes an existing footer's state; does nothing when there is none.
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        RecyclerView.Adapter outer = recyclerView.getAdapter();
        if (outer instanceof HeaderAndFooterWrapper && ((HeaderAndFooterWrapper) outer).getFooterViewsCount() > 0) {
            ((LoadingFooter) ((HeaderAndFooterWrapper) outer).getFooterView()).setState(state);
        }
    }
}
