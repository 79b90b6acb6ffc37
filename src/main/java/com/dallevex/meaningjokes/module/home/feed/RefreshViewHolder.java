package com.dallevex.meaningjokes.module.home.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.dallevex.meaningjokes.R;

public class RefreshViewHolder extends RecyclerView.ViewHolder {
  public LinearLayout refreshLayout;

  public RefreshViewHolder(View itemView) {
    super(itemView);
    // The item layout must hold item_refresh_ly as a LinearLayout, or this assignment throws.
    this.refreshLayout = itemView.findViewById(R.id.item_refresh_ly);
  }
}
