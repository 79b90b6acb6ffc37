package com.dallevex.meaningjokes.module.home.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.utils.DisplayUtils;
import com.dallevex.meaningjokes.R;

import java.util.List;

public class MorePopupWindow extends PopupWindow {

    private RecyclerView recyclerView;
    private PopupItemAdapter adapter;

    public MorePopupWindow(Activity activity, List<String> options, ItemSelectListener listener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.more_pop, null);
        recyclerView = contentView.findViewById(R.id.pop_rv);
        adapter = new PopupItemAdapter(activity, R.layout.item_pop, options);
        adapter.setOnItemClickListener(new PopupItemClickHandler(this, listener, options));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void show(View view) {
        if (!isShowing()) {
            showAsDropDown(view, 0 - DisplayUtils.dpToPx(BaseApp.app, 63.0F),
                    0 - DisplayUtils.dpToPx(BaseApp.app, 10.0F));
        }
    }

    public void show(View view, int x, int y) {
        if (!isShowing()) {
            showAsDropDown(view, x, y);
        }
    }

    public void hide() {
        if (isShowing()) {
            dismiss();
        }
    }

    public interface ItemSelectListener {
        void onItemSelected(String item);
    }

}
