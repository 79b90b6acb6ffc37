/*
 * Horizontal LinearLayout of tab views. The Builder collects items, and build replaces the current
 * set, wires each item's click and selects index 0. setSelect keeps the selected index, checks
 * exactly one item and notifies listeners.
 */
package com.dallevex.keke.common.ui.bottomtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dallevex.keke.common.ui.bottomtab.item.BaseTabItem;
import com.dallevex.keke.common.ui.bottomtab.listener.TabSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom navigation bar: items share the width equally. Tapping an item selects it (listeners get
 * onTabSelected(new, old)); tapping the selected item calls onTabReselected. Items with an action
 * listener only run that listener. The first item is selected when built.
 */
public class PageNavigationView extends LinearLayout {
    private final List<BaseTabItem> items = new ArrayList<>();
    private final List<TabSelectedListener> listeners = new ArrayList<>();
    /**
     * -1 means nothing selected, the state before the first build and at the start of each
     * rebuild.
     */
    private int selected = -1;

    public PageNavigationView(Context context) {
        this(context, null);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Builder builder() {
        return new Builder();
    }

    public PageNavigationView addTabSelectedListener(TabSelectedListener listener) {
        listeners.add(listener);
        return this;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Out-of-range indexes are ignored; reselecting the current index only notifies listeners and
     * changes no state.
     */
    public void setSelect(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        if (index == selected) {
            for (TabSelectedListener l : listeners) {
                l.onTabReselected(index);
            }
            return;
        }
        int old = selected;
        selected = index;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(i == index);
        }
        // old is -1 only for the first selection after build, so listeners are not told about the
        // initial tab.
        if (old >= 0) {
            for (TabSelectedListener l : listeners) {
                l.onTabSelected(index, old);
            }
        }
    }

    /**
     * Inner class so build can reset and fill the enclosing view; its pending list is kept, so a
     * second build re-adds the same items.
     */
    public class Builder {
        private final List<BaseTabItem> pending = new ArrayList<>();

        public Builder addItem(BaseTabItem item) {
            pending.add(item);
            return this;
        }

        public PageNavigationView build() {
            removeAllViews();
            items.clear();
            selected = -1;
            for (int i = 0; i < pending.size(); i++) {
                final BaseTabItem item = pending.get(i);
                final int index = i;
                items.add(item);
                // An item with an action listener never changes the selection; tapping it leaves
                // the selected tab as it was.
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getActionListener() != null) {
                            item.getActionListener().onClick(v);
                        } else {
                            setSelect(index);
                        }
                    }
                });
                // Zero width with weight 1 gives every item an equal share of the width.
                addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            // With no items setSelect rejects index 0, so selected stays -1.
            setSelect(0);
            return PageNavigationView.this;
        }
    }
}
