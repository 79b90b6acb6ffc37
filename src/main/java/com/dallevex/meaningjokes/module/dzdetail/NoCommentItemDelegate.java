/*
 * Shows CommentAdapter's no-comment placeholder whenever showNoComment is set, whatever the item.
 * The row takes the adapter's forced height and sends taps to NoCommentClickListener.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import com.dallevex.keke.common.ui.recyclerview.base.CommonViewHolder;
import com.dallevex.keke.common.ui.recyclerview.base.ItemViewDelegate;
import com.dallevex.meaningjokes.R;

import module.dddz.web.CommentInfo;

class NoCommentItemDelegate implements ItemViewDelegate<CommentInfo> {

    final CommentAdapter adapter;

    NoCommentItemDelegate(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_no_comment_data;
    }

    @Override
    public boolean isForViewType(CommentInfo item, int position) {
        return adapter.showNoComment;
    }

    @Override
    public void convert(CommonViewHolder holder, CommentInfo item, int position) {
        adapter.applyItemHeight(holder);
        // A new listener is set on every bind and replaces any earlier one on a recycled view.
        holder.itemView.setOnClickListener(new NoCommentClickListener(this));
    }
}
