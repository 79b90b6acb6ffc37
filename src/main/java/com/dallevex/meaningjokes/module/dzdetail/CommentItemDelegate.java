/*
 * Renders real comment rows for CommentAdapter and leaves all binding to bindComment. An item
 * counts as a comment when its joke id or comment id is positive. The status placeholder rows are
 * claimed instead by delegates that check the adapter's flags.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import com.dallevex.keke.common.ui.recyclerview.base.CommonViewHolder;
import com.dallevex.keke.common.ui.recyclerview.base.ItemViewDelegate;
import com.dallevex.meaningjokes.R;

import module.dddz.web.CommentInfo;

class CommentItemDelegate implements ItemViewDelegate<CommentInfo> {

    final CommentAdapter adapter;

    CommentItemDelegate(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dzdetail_comment;
    }

    @Override
    public boolean isForViewType(CommentInfo item, int position) {
        return (item.getJokeId() > 0 || item.getId() > 0);
    }

    @Override
    public void convert(CommonViewHolder holder, CommentInfo item, int position) {
        adapter.bindComment(holder, item, position);
    }
}
