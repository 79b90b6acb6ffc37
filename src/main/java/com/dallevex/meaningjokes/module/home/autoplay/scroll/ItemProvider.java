package com.dallevex.meaningjokes.module.home.autoplay.scroll;

import com.dallevex.meaningjokes.module.home.autoplay.item.ItemListener;

public interface ItemProvider {
    public int getItemCount2();  //返回数据的数量

    /**
     * pos is a data position within the range of getItemCount2.
     */
    public ItemListener getItem(int pos);
}
