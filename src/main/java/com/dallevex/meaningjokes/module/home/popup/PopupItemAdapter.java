package com.dallevex.meaningjokes.module.home.popup;

import android.content.Context;
import android.view.View;

import com.dallevex.keke.common.ui.recyclerview.CommonAdapter;
import com.dallevex.keke.common.ui.recyclerview.base.CommonViewHolder;
import com.dallevex.meaningjokes.R;

import java.util.List;

public class PopupItemAdapter extends CommonAdapter<String> {
    public PopupItemAdapter(Context context, int layoutId, List<String> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    protected void convert(CommonViewHolder holder, String title, int position) {
        holder.setText(R.id.item_pop_tv, title);
        if (position == dataList.size() - 1) {
            holder.getView(R.id.item_pop_line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.item_pop_line).setVisibility(View.VISIBLE);
        }
        if (dataList.size() > 1) {
            if (title.equals(PopupOptions.deleteText)) {
                holder.setTextColorRes(R.id.item_pop_tv, R.color.color_delete);
            } else {
                holder.setTextColorRes(R.id.item_pop_tv, R.color.color_39);
            }
        } else {
            holder.setTextColorRes(R.id.item_pop_tv, R.color.color_delete);
        }
    }
}
