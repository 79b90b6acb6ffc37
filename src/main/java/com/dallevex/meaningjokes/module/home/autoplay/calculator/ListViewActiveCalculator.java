package com.dallevex.meaningjokes.module.home.autoplay.calculator;

import android.view.View;

import com.dallevex.meaningjokes.module.home.autoplay.item.ItemListener;
import com.dallevex.meaningjokes.module.home.autoplay.item.ListItemData;
import com.dallevex.meaningjokes.module.home.autoplay.scroll.ItemProvider;
import com.dallevex.meaningjokes.module.home.autoplay.scroll.LayoutAccessor;

public class ListViewActiveCalculator extends AutoPlayController {
    private static final String TAG = "ListViewItemActiveCal";
    private static final boolean DEBUG = false;
    private static final int ACTIVE_THRESHOLD = 70;

    private final ItemProvider itemProvider;
    private final ItemCallback<ItemListener> callback;
    private final ListItemData nextActive = new ListItemData();
    private final ListItemData currentActive = new ListItemData();


    public interface ItemCallback<T extends ItemListener> {
        void onItemShown(T item, View view, int index);

        void onItemHidden(T item, View view, int index);
    }

    public ListViewActiveCalculator(ItemCallback<ItemListener> itemCallback, ItemProvider itemProvider, LayoutAccessor layoutAccessor) {
        super(layoutAccessor);
        callback = itemCallback;
        this.itemProvider = itemProvider;
    }

    public ListViewActiveCalculator(ItemProvider itemProvider, LayoutAccessor layoutAccessor) {
        this(new AutoPlayCallbackAdapter(), itemProvider, layoutAccessor);
    }

    @Override
    protected void checkActiveItems(final LayoutAccessor absListView) {
        updateActiveItem(absListView, nextActive);
        if (nextActive.isVisibleItemChanged() && !currentActive.equals(nextActive)) {
            callback.onItemHidden(currentActive.getListItem(), currentActive.getView(), currentActive.getIndex());
            setCurrent(nextActive);
        }
    }

    private void findNextItem(LayoutAccessor absListView, ListItemData firstActiveItem, ListItemData item) {
        if (firstActiveItem.hasIndex()) {
            int index = firstActiveItem.getIndex() + 1;
            if (index < itemProvider.getDataCount()) {
                int firstView = absListView.indexOfView(firstActiveItem.getView());
                if (firstView >= 0) {
                    firstView = firstView + 1;
                    View view = absListView.getChildAt(firstView);
                    if (view != null) {
                        item.setItem(index, view, itemProvider.getItem(index));
                    }
                }
            }
        }
    }

    private void findPreviousItem(LayoutAccessor absListView, ListItemData firstActiveItem, ListItemData item) {
        if (firstActiveItem.hasIndex()) {
            int index = firstActiveItem.getIndex() - 1;
            if (index >= 0) {
                int firstView = absListView.indexOfView(firstActiveItem.getView());
                if (firstView > 0) {
                    firstView = firstView - 1;
                    View view = absListView.getChildAt(firstView);
                    item.setItem(index, view, itemProvider.getItem(index));
                }
            }
        }
    }


    @Override
    public void onPlayCheck() {
        int firsetVisiblePosition = scrollView.getFirstVisiblePosition();
        int lastVisiblePosition = scrollView.getLastVisiblePosition();
        computeActive(scrollView, firsetVisiblePosition, lastVisiblePosition);

        // 停止滚动后, 如果改变
        if (nextActive.isVisibleItemChanged() && !currentActive.equals(nextActive)) {
            if (currentActive.isDataComplete()) {
                callback.onItemHidden(currentActive.getListItem(), currentActive.getView(), currentActive.getIndex());
            }
            setCurrent(nextActive);
        }
    }

    private void computeActive(LayoutAccessor absListView, int firsetVisiblePosition, int lastVisiblePosition) {
        ListItemData currentBoundListItem = buildRange(absListView, firsetVisiblePosition, lastVisiblePosition);
        int currentPercentage = ViewVisibilityCalculator.visibilityPercent(currentBoundListItem.getView(), currentBoundListItem.getListItem());
        switch (scrollDirection) {
            case UP:
                scanUpward(absListView, currentPercentage, currentBoundListItem);
                break;
            case DOWN:
                scanDownward(absListView, currentPercentage, currentBoundListItem);
                break;
            default:
                throw new RuntimeException("not handled mScrollDirection " + scrollDirection);
        }
        if (currentBoundListItem.isVisibleItemChanged()) {
            setNext(currentBoundListItem);
        }
    }

    private void scanDownward(LayoutAccessor absListView, int currentPercentage, ListItemData
            currentBoundListItem) {
        int tmpIndex = absListView.getFirstVisiblePosition();
        View tmpView = currentBoundListItem.getView();
        int viewPosition = absListView.indexOfView(tmpView);
        int childCount = absListView.getChildCount();
        while (viewPosition < childCount) {
            ItemListener tmpListItem = itemProvider.getItem(tmpIndex);
            View tmpActiveView = absListView.getChildAt(viewPosition);
            int tmpPercentage = ViewVisibilityCalculator.visibilityPercent(tmpActiveView, tmpListItem);
            if (tmpPercentage > currentPercentage && tmpPercentage > ACTIVE_THRESHOLD) {
                currentBoundListItem.setItem(tmpIndex, tmpActiveView, tmpListItem);
                currentPercentage = tmpPercentage;
            }
            tmpIndex++;
            viewPosition++;
        }
        currentBoundListItem.setVisibleItemChanged(!nextActive.equals(currentBoundListItem));
    }

    private void scanUpward(LayoutAccessor absListView, int newPercentage, ListItemData currentBoundListItem) {
        int index = absListView.getLastVisiblePosition();
        View view = currentBoundListItem.getView();
        int viewPosition = absListView.indexOfView(view);
        while (viewPosition >= 0) {
            ItemListener listItem = itemProvider.getItem(index);
            View activeView = absListView.getChildAt(viewPosition);
            int _percentage = ViewVisibilityCalculator.visibilityPercent(activeView, listItem);
            if (_percentage > newPercentage && _percentage > ACTIVE_THRESHOLD) {
                newPercentage = _percentage;
                currentBoundListItem.setItem(index, activeView, listItem);
            }
            index--;
            viewPosition--;
        }
        currentBoundListItem.setVisibleItemChanged(!nextActive.equals(currentBoundListItem));
    }

    private ListItemData buildRange(LayoutAccessor absListView, int firsetVisiblePosition, int lastVisiblePosition) {
        ListItemData boundListItem;
        switch (scrollDirection) {
            case UP:
                int boundIndex = lastVisiblePosition < 0 ? firsetVisiblePosition : lastVisiblePosition;
                View view = absListView.getChildAt(absListView.getChildCount() - 1);
                boundListItem = new ListItemData().setItem(boundIndex, view, itemProvider.getItem(lastVisiblePosition));
                break;
            case DOWN:
                boundListItem = new ListItemData().setItem(firsetVisiblePosition, absListView.getChildAt(absListView.getChildCount() - (lastVisiblePosition - firsetVisiblePosition + 1)), itemProvider.getItem(firsetVisiblePosition));
                break;
            default:
                throw new RuntimeException("not handled mScrollDirection " + scrollDirection);
        }
        return boundListItem;
    }

    private void updateActiveItem(LayoutAccessor absListView, ListItemData firstActiveItem) {
        int percentage = ViewVisibilityCalculator.visibilityPercent(firstActiveItem.getView(), firstActiveItem.getListItem());
        ListItemData item = new ListItemData();
        switch (scrollDirection) {
            case UP:
                findPreviousItem(absListView, firstActiveItem, item);
                break;
            case DOWN:
                findNextItem(absListView, firstActiveItem, item);
                break;
        }
        int pecentage = ViewVisibilityCalculator.visibilityPercent(item.getView(), item.getListItem());
        if (crossedThreshold(percentage, pecentage) && item.isDataComplete()) {
            setNext(item);
        }
    }

    private boolean crossedThreshold(int oldPercentage, int newPercentage) {
        return oldPercentage < ACTIVE_THRESHOLD && newPercentage >= ACTIVE_THRESHOLD;
    }

    @Override
    public void reset() {
        if (nextActive.isDataComplete()) {
            callback.onItemHidden(nextActive.getListItem(), nextActive.getView(), nextActive.getIndex());
        }
        nextActive.setItem(0, null, null);
        currentActive.setItem(0, null, null);
    }

    private void setNext(ListItemData listItemData) {
        int index = listItemData.getIndex();
        View view = listItemData.getView();
        ItemListener listItem = listItemData.getListItem();
        nextActive.setItem(index, view, listItem);
        nextActive.setVisibleItemChanged(true);
    }

    private void setCurrent(ListItemData listItemData) {
        int index = listItemData.getIndex();
        View view = listItemData.getView();
        ItemListener listItem = listItemData.getListItem();
        currentActive.setItem(listItemData.getIndex(), listItemData.getView(), listItem);
        callback.onItemShown(listItem, view, index);
        listItemData.setVisibleItemChanged(false);
    }
}
