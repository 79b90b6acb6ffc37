/*
 * Item delegate for the loading row of CommentAdapter, which sizes the row through the adapter's
 * applyItemHeight.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import com.dallevex.keke.common.ui.recyclerview.base.ItemViewDelegate;
import com.dallevex.keke.common.ui.recyclerview.base.CommonViewHolder;
import com.dallevex.meaningjokes.R;

import module.dddz.web.CommentInfo;

class LoadingItemDelegate implements ItemViewDelegate<CommentInfo> {
    final CommentAdapter adapter;

    LoadingItemDelegate(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_detail_loading;
    }

    @Override
    public boolean isForViewType(CommentInfo item, int position) {
        // Ignores the item and the position. While adapter.showLoading is set, it answers true for
        // every row, and false for every row otherwise.
        return adapter.showLoading;
    }

    @Override
    public void convert(CommonViewHolder holder, CommentInfo item, int position) {
        adapter.applyItemHeight(holder);
    }
}
