package com.dallevex.keke.common.ui.recyclerview.base;

/**
 * One row type of a MultiItemAdapter: its layout, which items it takes, and how it binds them.
 */
public interface ItemViewDelegate<T> {

    int getLayoutId();

    boolean isForViewType(T item, int position);

    void convert(CommonViewHolder holder, T t, int position);
}
