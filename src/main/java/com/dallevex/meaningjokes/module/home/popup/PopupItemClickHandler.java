package com.dallevex.meaningjokes.module.home.popup;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallevex.keke.common.ui.recyclerview.MultiItemAdapter;

import java.util.List;

class PopupItemClickHandler implements MultiItemAdapter.OnItemClickListener {
    final MorePopupWindow popupWindow;
    final MorePopupWindow.ItemSelectListener listener;
    final List items;

    PopupItemClickHandler(MorePopupWindow morePopupWindow, MorePopupWindow.ItemSelectListener itemSelectListener, List list) {
        popupWindow = morePopupWindow;
        listener = itemSelectListener;
        items = list;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        if (listener != null) {
            listener.onItemSelected((String) items.get(position));
        }
        popupWindow.hide();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }
}
