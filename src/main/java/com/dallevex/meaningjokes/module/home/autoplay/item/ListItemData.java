/*
 * Holds one visible list item: its adapter index, its view, the listener to notify, and a flag
 * marking that the visible item changed. setItem fills the first three at once and returns this
 * for chaining. hasIndex and isDataComplete let callers check how far an entry has been filled.
 * Equality and hash use only the index and view, so two entries with the same position and view
 * match even if their listener or flag differ.
 */
package com.dallevex.meaningjokes.module.home.autoplay.item;

import android.view.View;

/**
 *  可视Item对象
 */
public class ListItemData {
    /**
     * Boxed so that null means no index has been set yet. getIndex unboxes it and throws
     * NullPointerException while it is null, so check hasIndex first.
     */
    private Integer index;
    private View view;
    private ItemListener listItem;
    private boolean visibleItemChanged;

    public int getIndex() {
        return index;
    }

    public View getView() {
        return view;
    }

    public ItemListener getListItem() {
        return listItem;
    }

    public ListItemData setItem(int index, View view, ItemListener listItem) {
        this.index = index;
        this.view = view;
        this.listItem = listItem;

        return this;
    }

    public boolean hasIndex() {
        return index != null;
    }

    public boolean isDataComplete() {
        return index != null && view != null && listItem != null;
    }

    public void setVisibleItemChanged(boolean visibleItemChanged) {
        this.visibleItemChanged = visibleItemChanged;
    }

    public boolean isVisibleItemChanged() {
        return visibleItemChanged;
    }

    @Override public String toString() {
        return "ListItemData{"
                + "mIndexInAdapter="
                + index
                + ", mView="
                + view
                + ", mListItem="
                + listItem
                + ", mIsVisibleItemChanged="
                + visibleItemChanged
                + '}';
    }


    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ListItemData that = (ListItemData) o;
        return (index != null ? index.equals(that.index) : that.index == null)
                && (view != null ? view.equals(that.view) : that.view == null);
    }

    @Override public int hashCode() {
        int result = index != null ? index.hashCode() : 0;
        result = 31 * result + (view != null ? view.hashCode() : 0);
        return result;
    }
}
