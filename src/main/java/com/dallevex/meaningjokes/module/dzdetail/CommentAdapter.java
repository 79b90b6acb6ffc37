/*
 * Feeds the joke detail comment list and picks one of five delegates for each row: real comments,
 * or one of four status placeholders (error, no network, no comment, loading). Each status method
 * sets exactly one flag. Except for showLoadingSilently, it also replaces the data with a single
 * blank CommentInfo so there is a row for the delegate that checks that flag. Comment rows send
 * their clicks to CommentListener through small listener classes. addedIds tracks the ids in the
 * current data so addData can drop repeats across pages.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.keke.common.ui.glide.GlideImageLoader;
import com.dallevex.keke.common.ui.recyclerview.MultiItemAdapter;
import com.dallevex.keke.common.ui.recyclerview.base.CommonViewHolder;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.ui.widget.IconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.dddz.web.CommentInfo;

public class CommentAdapter extends MultiItemAdapter<CommentInfo> {

    public interface CommentListener {

        void onRetry();

        void onMoreClick(View view, CommentInfo commentInfo);

        void onNoCommentClick();

        boolean diggComment(long commentId);

        boolean cancelDiggComment(long commentId);

        void onAvatarClick(CommentInfo commentInfo);

        void onErrorClick();
    }

    boolean showNoComment;
    boolean showNoNetwork;
    boolean showError;
    boolean showLoading;

    CommentListener listener;
    /**
     * Height forced onto placeholder rows by applyItemHeight. A value of 0 leaves the inflated
     * layout height in place.
     */
    private int itemHeight;

    /**
     * Ids of the comments in the data, each mapped to its comment. setData rebuilds it, clear
     * empties it, and addData reads it to skip repeats.
     */
    @SuppressLint("UseSparseArrays")
    private final Map<Long, CommentInfo> addedIds = new HashMap<>();

    CommentAdapter(Context context, List<CommentInfo> data) {
        super(context, data);
        addItemViewDelegate(new CommentItemDelegate(this));
        addItemViewDelegate(new NoNetworkItemDelegate(this));
        addItemViewDelegate(new NoCommentItemDelegate(this));
        addItemViewDelegate(new ErrorItemDelegate(this));
        addItemViewDelegate(new LoadingItemDelegate(this));

    }

    /**
     * Sets the height only when itemHeight is positive and the view already has layout params.
     * Otherwise the placeholder keeps its own height.
     */
    void applyItemHeight(CommonViewHolder holder) {
        if (itemHeight > 0) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params != null) {
                params.height = itemHeight;
                holder.itemView.setLayoutParams(params);
            }
        }
    }

    /**
     * Non-positive values are ignored, so this method cannot reset the height to 0. Setting a
     * height redraws every row.
     */
    public void setItemHeight(int itemHeight) {
        if (itemHeight > 0) {
            this.itemHeight = itemHeight;
            notifyDataSetChanged();
        }
    }

    public void showErrorState() {
        showNoComment = false;
        showNoNetwork = false;
        showError = true;
        showLoading = false;
        addEmptyPlaceholder();
    }

    /**
     * Replaces the data with one blank CommentInfo that exists only so a status delegate has a row
     * to bind. Because this goes through the overridden setData, addedIds is reset to that single
     * item.
     */
    private void addEmptyPlaceholder() {
        CommentInfo error = new CommentInfo();
        List<CommentInfo> errors = new ArrayList<>();
        errors.add(error);
        setData(errors);
    }

    public void showNoNetworkState() {
        showNoComment = false;
        showNoNetwork = true;
        showError = false;
        showLoading = false;
        addEmptyPlaceholder();
    }

    /**
     * Empties the list and addedIds first, then inserts the loading placeholder.
     */
    public void showLoadingState() {
        showLoading = true;
        showNoComment = false;
        showNoNetwork = false;
        showError = false;
        clear();
        addEmptyPlaceholder();
    }
    public boolean isLoading(){
        return showLoading;
    }

    /**
     * Sets the loading flag but leaves the list empty, so no loading row is drawn.
     */
    public void showLoadingSilently() {
        showLoading = true;
        showNoComment = false;
        showNoNetwork = false;
        showError = false;
        clear();
        notifyDataSetChanged();
    }

    public void showNoCommentState() {
        showNoComment = true;
        showNoNetwork = false;
        showError = false;
        showLoading = false;
        addEmptyPlaceholder();
    }

    public boolean hasStatus() {
        return showNoComment || showNoNetwork || showError || showLoading;
    }

    /**
     * Only resets the flags. It leaves the data as it is and does not notify the list.
     */
    public void clearStatus() {
        showNoComment = false;
        showNoNetwork = false;
        showError = false;
        showLoading = false;
    }

    public CommentAdapter setListener(CommentListener listener) {
        this.listener = listener;
        return this;
    }

    void bindComment(CommonViewHolder holder, CommentInfo item, int position) {
        ImageView imgUserAvatar = (ImageView) holder.getView(R.id.imgUserAvatar);
        TextView txtUserName = (TextView) holder.getView(R.id.txtUserName);
        IconTextView itvItemLike = (IconTextView) holder.getView(R.id.itvItemLike);
        TextView txtContent = (TextView) holder.getView(R.id.txtContent);
        View lineView = holder.getView(R.id.lineView);
        int status = item.getDiggState();
        // Hides the divider under the last row only.
        if (getItemCount() - 1 == position) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        GlideImageLoader.with(imgUserAvatar).load(item.getAvatar() + "", R.drawable.ic_avatar_default);
        txtUserName.setText(item.getNick());
        txtContent.setText(item.getText());
        itvItemLike.setIconNum(item.getDiggCount());
        // A digg state of 0 shows the normal icon and 2 shows the pressed one. Any other value
        // sets no icon, so the row keeps the icon from its last bind.
        if (status == 0) {
            itvItemLike.setIconImg(R.drawable.ic_up_normal);
        } else if (status == 2) {
            itvItemLike.setIconImg(R.drawable.ic_up_press);
        }
        long commentId = item.getId();
        // New listeners are created on every bind and capture this row's item, so a recycled view
        // acts on the comment bound to it now.
        itvItemLike.setOnClickListener(new DiggClickListener(this, item, commentId, itvItemLike));
        ImageView item_feed_more = (ImageView) holder.getView(R.id.item_feed_more);
        item_feed_more.setOnClickListener(new MoreClickListener(this, item));
        imgUserAvatar.setOnClickListener(new AvatarClickListener(this, item));
    }

    /**
     * Drops comments whose id is already present or repeats within the incoming list, and records
     * each id it keeps. Example: existing ids {5, 6} and incoming [6, 7, 7] append only [7]. A
     * null list appends an empty list.
     */
    @Override
    public void addData(@Nullable List<CommentInfo> data) {
        List<CommentInfo> undup = new ArrayList<>();
        if (data != null) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                CommentInfo item = data.get(i);
                if (addedIds.keySet().contains(item.getId())) {
                    continue;
                } else {
                    addedIds.put(item.getId(), item);
                    undup.add(item);
                }
            }
        }
        super.addData(undup);
    }

    /**
     * Puts the new comment at the top, ahead of the current items. It calls the base setData,
     * which skips this class's rebuild of addedIds.
     */
    public void addComment(@NonNull CommentInfo comment) {
        List<CommentInfo> lastSet = getData();
        List<CommentInfo> data = new ArrayList<>();
        data.add(comment);
        if (lastSet != null && !lastSet.isEmpty()) {
            data.addAll(lastSet);
        }
        super.setData(data);
    }

    /**
     * Rebuilds addedIds from the new list, keeping the first item for each id. The whole list,
     * duplicates included, is still passed to the base class.
     */
    @Override
    public void setData(@NonNull List<CommentInfo> newData) {
        addedIds.clear();
        int size = newData.size();
        for (int i = 0; i < size; i++) {
            CommentInfo item = newData.get(i);
            if (addedIds.keySet().contains(item.getId())) {
                continue;
            } else {
                addedIds.put(item.getId(), item);
            }
        }
        super.setData(newData);
    }

    /**
     * Empties addedIds too, so later addData calls accept comments seen before.
     */
    @Override
    public void clear() {
        super.clear();
        addedIds.clear();
    }
}
