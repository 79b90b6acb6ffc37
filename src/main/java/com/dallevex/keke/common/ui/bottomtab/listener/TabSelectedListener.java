package com.dallevex.keke.common.ui.bottomtab.listener;

public interface TabSelectedListener {

    /**
     * @param index the newly selected item
     * @param old   the previously selected item
     */
    void onTabSelected(int index, int old);

    /**
     * The selected item was tapped again.
     */
    void onTabReselected(int index);
}
