/*
 * Picks a row layout per item by asking each registered ItemViewDelegate, in ascending view-type
 * order, whether it takes the item. getItemViewType returns the first match's key,
 * onCreateViewHolder inflates that delegate's layout, and onBindViewHolder repeats the search and
 * calls its convert. Click and long-click listeners are attached once per holder and read the
 * position stored in a view tag at bind time. setData, addData and clear change the data list in
 * place and then call notifyDataSetChanged.
 */
package com.dallevex.keke.common.ui.recyclerview;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.keke.common.ui.recyclerview.base.CommonViewHolder;
import com.dallevex.keke.common.ui.recyclerview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are drawn by ItemViewDelegates. For each item the first
 * delegate (in view-type order) whose isForViewType accepts it is used.
 */
public class MultiItemAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public Context context;
    protected List<T> dataList;
    /**
     * Keyed by view type; SparseArrayCompat keeps its keys sorted, so valueAt order is ascending
     * view type, not insertion order.
     */
    private final SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();
    protected OnItemClickListener onItemClickListener;

    public MultiItemAdapter(Context context, List<T> dataList) {
        this.context = context;
        // The caller's list is kept rather than copied, so setData, addData and clear also change
        // that list; null gets a new empty ArrayList.
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    public MultiItemAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        // Uses the current delegate count as the view type, so the first delegate gets 0 and the
        // next gets 1. This throws if that number was already registered explicitly.
        return addItemViewDelegate(delegates.size(), delegate);
    }

    public MultiItemAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> delegate) {
        // Each view type maps to one delegate; a second delegate for the same type is rejected.
        if (delegates.get(viewType) != null) {
            throw new IllegalArgumentException("An ItemViewDelegate is already registered for viewType " + viewType);
        }
        delegates.put(viewType, delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = dataList.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        // Every item must be accepted by some delegate, or layout fails here.
        throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + position);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewDelegate<T> delegate = delegates.get(viewType);
        final CommonViewHolder holder = CommonViewHolder.createViewHolder(context, parent, delegate.getLayoutId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position saved at bind time instead of the holder's adapter position; a
                // holder that was never bound has no tag and ignores the tap.
                int position = boundPosition(holder);
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = boundPosition(holder);
                // Returns false, leaving the long press unconsumed, when there is no listener or
                // no bound position.
                return onItemClickListener != null && position != RecyclerView.NO_POSITION
                        && onItemClickListener.onItemLongClick(v, holder, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // Stores the bound position for the click listeners; it keeps the value from the last bind
        // until the holder is bound again.
        holder.itemView.setTag(com.dallevex.keke.common.R.id.keke_item_position, position);
        T item = dataList.get(position);
        // Repeats the search from getItemViewType, so the delegate that chose the layout also
        // binds the row.
        for (int i = 0; i < delegates.size(); i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
    }

    private static int boundPosition(CommonViewHolder holder) {
        Object tag = holder.itemView.getTag(com.dallevex.keke.common.R.id.keke_item_position);
        return tag instanceof Integer ? (Integer) tag : RecyclerView.NO_POSITION;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public List<T> getData() {
        return dataList;
    }

    /**
     * Replaces the items and redraws the list.
     */
    public void setData(List<T> data) {
        // Clears before copying, so a null argument leaves the list empty.
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the items and redraws the list.
     */
    public void addData(List<T> data) {
        // Null or empty input changes nothing and sends no notification.
        if (data != null && !data.isEmpty()) {
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes all items and redraws the list.
     */
    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
