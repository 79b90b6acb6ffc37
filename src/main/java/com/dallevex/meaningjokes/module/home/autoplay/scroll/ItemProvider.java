package com.dallevex.meaningjokes.module.home.autoplay.scroll;

import com.dallevex.meaningjokes.module.home.autoplay.item.ItemListener;

public interface ItemProvider {
    public int getDataCount();  //返回数据的数量

    /**
     * pos is a data position within the range of getDataCount.
     */
    public ItemListener getItem(int pos);
}
