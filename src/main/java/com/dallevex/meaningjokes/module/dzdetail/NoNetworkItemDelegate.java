/*
 * Shows CommentAdapter's no-network placeholder whenever showNoNetwork is set, whatever the item.
 * The row takes the adapter's forced height, and a tap anywhere on it asks the listener to retry.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import com.dallevex.keke.common.ui.recyclerview.base.CommonViewHolder;
import com.dallevex.keke.common.ui.recyclerview.base.ItemViewDelegate;
import com.dallevex.meaningjokes.R;

import module.dddz.web.CommentInfo;

class NoNetworkItemDelegate implements ItemViewDelegate<CommentInfo> {

    final CommentAdapter adapter;

    NoNetworkItemDelegate(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_no_network_detail;
    }

    @Override
    public boolean isForViewType(CommentInfo item, int position) {
        return adapter.showNoNetwork;
    }

    @Override
    public void convert(CommonViewHolder holder, CommentInfo item, int position) {
        adapter.applyItemHeight(holder);
        // A new listener is set on every bind and replaces any earlier one on a recycled view.
        holder.itemView.setOnClickListener(new RetryClickListener(this));
    }
}
