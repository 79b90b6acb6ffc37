/*
 * Draws CommentAdapter's error placeholder row whenever the adapter's showError flag is set,
 * whatever the item. The row takes the adapter's forced height, shows the click-to-refresh text,
 * and sends any tap on the row to ErrorClickListener.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import android.text.Html;
import android.text.util.Linkify;
import android.widget.TextView;

import com.dallevex.keke.common.ui.recyclerview.base.CommonViewHolder;
import com.dallevex.keke.common.ui.recyclerview.base.ItemViewDelegate;
import com.dallevex.meaningjokes.R;

import module.dddz.web.CommentInfo;

class ErrorItemDelegate implements ItemViewDelegate<CommentInfo> {

    final CommentAdapter adapter;

    ErrorItemDelegate(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_error;
    }

    @Override
    public boolean isForViewType(CommentInfo item, int position) {
        return adapter.showError;
    }

    @Override
    public void convert(CommonViewHolder holder, CommentInfo item, int position) {
        adapter.applyItemHeight(holder);
        TextView txtClickRefreshh = (TextView) holder.itemView.findViewById(R.id.txtClickRefreshh);
        txtClickRefreshh.setAutoLinkMask(Linkify.ALL);//设置超链接识别
        // Wraps the resource string in <u> tags so that Html.fromHtml renders it underlined.
        txtClickRefreshh.setText(Html.fromHtml("<u>"+(adapter.context.getResources().getString(R.string.click_refresh))+"</u>"));
        holder.itemView.setOnClickListener(new ErrorClickListener(this));
    }
}
