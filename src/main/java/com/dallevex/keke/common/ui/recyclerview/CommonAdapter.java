/*
 * Turns MultiItemAdapter into a single-layout adapter by registering one delegate at construction.
 * That delegate accepts every item and hands binding to the subclass's convert.
 */
package com.dallevex.keke.common.ui.recyclerview;

import android.content.Context;

import com.dallevex.keke.common.ui.recyclerview.base.CommonViewHolder;
import com.dallevex.keke.common.ui.recyclerview.base.ItemViewDelegate;

import java.util.List;

/**
 * Single-layout adapter: every item uses layoutId and is bound by convert.
 */
public abstract class CommonAdapter<T> extends MultiItemAdapter<T> {
    protected int layoutId;

    public CommonAdapter(Context context, final int layoutId, List<T> dataList) {
        super(context, dataList);
        this.layoutId = layoutId;
        // Registered as view type 0, because no delegate exists yet. Delegates added later with
        // higher view types are never reached, since this one is checked first and accepts every
        // item.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(CommonViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(CommonViewHolder holder, T t, int position);
}
