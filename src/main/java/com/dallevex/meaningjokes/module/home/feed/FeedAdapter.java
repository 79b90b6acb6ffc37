/*
 * Backs the home feed RecyclerView with a list of FeedInfo, showing each entry as a full feed row
 * or as a refresh marker chosen by the entry's own feed type. Each full bind attaches fresh click
 * listeners that capture the row's position and FeedInfo. Those listeners call back into
 * applyDigg, cancelDigg, applyCommentDigg and applyShare, which edit the model in place and notify
 * the row with payload 1 so only counts are redrawn. They also report to the optional
 * FeedActionListener. getItem and getDataCount expose bound rows to the autoplay scroller as
 * ItemListener.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.mediaplayer.model.MediaItem;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.event.Progress;
import com.dallevex.meaningjokes.module.home.autoplay.item.ItemListener;
import com.dallevex.meaningjokes.module.home.autoplay.scroll.ItemProvider;
import com.dallevex.meaningjokes.util.JokeVideoHelper;
import com.dallevex.meaningjokes.util.VideoSizer;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;
import java.util.List;

import module.dddz.report.event.StatTracker;
import module.dddz.web.CommentInfo;
import module.dddz.web.FeedInfo;
import module.dddz.web.JokeInfo;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemProvider {

    /**
     * Compared against FeedInfo.getFeedType(). Any value other than TYPE_FEED is created and bound
     * as a refresh row.
     */
    public static final int TYPE_FEED = 0;
    public static final int TYPE_REFRESH = TYPE_FEED + 1;

    /**
     * Held by reference, not copied, so getFeeds returns this same list and the caller's edits
     * appear here without a notify.
     */
    private List<FeedInfo> feeds;
    private RecyclerView recyclerView;
    /**
     * Optional. Every call site in this package checks it for null, so votes and shares still
     * update the rows without it.
     */
    FeedActionListener listener;
    /**
     * A value of 0 enables the homepage stat events in this package, and the two-argument
     * constructor leaves it at 0. It is also passed to bindFeed and MediaItem.
     */
    int sourceType;

    public FeedAdapter(RecyclerView recyclerView, List<FeedInfo> feeds) {
        this.feeds = feeds;
        this.recyclerView = recyclerView;
    }

    public FeedAdapter(RecyclerView recyclerView, List<FeedInfo> feeds, int sourceType) {
        this.feeds = feeds;
        this.recyclerView = recyclerView;
        this.sourceType = sourceType;
    }

    /**
     * Puts new entries at the head. Null or empty data skips the edit but still calls
     * notifyDataSetChanged.
     */
    public void prependFeeds(List<FeedInfo> data) {
        if (data != null && data.size() > 0) {
            // Old refresh markers are dropped before the new items go on top
            if (feeds != null && feeds.size() > 0) {
                // Removing through the iterator avoids ConcurrentModificationException while
                // looping over the same list.
                for (Iterator<FeedInfo> iterator = feeds.iterator(); iterator.hasNext(); ) {
                    FeedInfo info = iterator.next();
                    if (info.getFeedType() == TYPE_REFRESH) {
                        iterator.remove();
                    }
                }
            }
            // Example: list [A, R, B] with R a refresh marker and data [C, D] becomes [C, D, A,
            // B].
            feeds.addAll(0, data);
        }
        notifyDataSetChanged();
    }

    public void appendFeeds(List<FeedInfo> data) {
        // Appends at the tail and, unlike prependFeeds, removes no refresh markers.
        if (data != null && data.size() > 0) feeds.addAll(data);
        notifyDataSetChanged();
    }

    public void clearFeeds() {
        // The view is not notified here; rows change on the next notify, such as one from
        // appendFeeds or prependFeeds.
        if (feeds != null) feeds.clear();
    }

    public void setListener(FeedActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than TYPE_FEED gets the refresh layout.
        if (viewType == TYPE_FEED) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_feed, parent, false);
            holder = new FeedMainHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_refresh, parent, false);
            holder = new RefreshViewHolder(inflate);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FEED) {
            FeedMainHolder mainHolder = (FeedMainHolder) holder;
            FeedInfo feed = feeds.get(position);
            // A null entry leaves the recycled holder with the content and listeners from its
            // previous bind.
            if (feed != null) {
                mainHolder.bindFeed(feed, sourceType);
                bindVideo(mainHolder, position, feed);
                // Every full bind creates new listeners holding this position and feed. This is
                // why removeFeed rebinds the rows after a removal.
                bindItemClick(mainHolder, position, feed);
                mainHolder.playerView.setOnPlayerViewClick(new VideoClickListener(this, mainHolder, feed));
                mainHolder.playerView.setPlayerStateListener(new PlayerStateListener(this, feed));
                mainHolder.rootLayout.setOnClickListener(new DetailClickListener(this, mainHolder, feed));
                mainHolder.refeedLayout.setOnClickListener(new CommentBlockClickListener(this, mainHolder));
                bindCommentDigg(mainHolder, position, feed);
                bindDiggUp(mainHolder, position, feed);
                bindDiggDown(mainHolder, position, feed);
                bindShare(mainHolder, position, feed);
            }
        } else {
            RefreshViewHolder viewHolder = (RefreshViewHolder) holder;
            // Refresh rows only get a click that posts a refresh event, and their FeedInfo is not
            // read.
            viewHolder.refreshLayout.setOnClickListener(new RefreshClickListener(this));
        }
    }


    @Override
    public int getItemCount() {
        return feeds != null ? feeds.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the end, or a null entry, defaults to TYPE_FEED.
        if (feeds != null && position < feeds.size()) {
            FeedInfo feed = feeds.get(position);
            if (feed != null) return feed.getFeedType();
        }
        return TYPE_FEED;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. The count-only path below serves
        // notifyItemChanged(position, 1) from the action methods.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The cast holds because payload notifications come only from actions started on
            // feed-row listeners.
            FeedMainHolder mainHolder = (FeedMainHolder) holder;
            FeedInfo feed = feeds.get(position);
            if (feed != null) {
                // Only the vote, share and first-comment digg views are redrawn; the listeners and
                // video from the last full bind are kept.
                mainHolder.bindDigg(feed.getJoke());
                mainHolder.bindShare(feed.getJoke());
                if (feed.getComments() != null && feed.getComments().size() > 0) {
                    mainHolder.bindCommentDigg(feed.getComments().get(0));
                }
            }
        }
    }

    private void bindItemClick(FeedMainHolder holder, int position, FeedInfo feed) {
        holder.moreView.setOnClickListener(new ItemClickListener(this, position, feed));
    }

    public void removeFeed(int position) {
        // Example: removing position 2 of 5 leaves 4, and the range notify rebinds rows from 2 on,
        // so the former row 3 now reports position 2.
        feeds.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, feeds.size());
    }

    private void bindVideo(FeedMainHolder holder, int position, FeedInfo feed) {
        JokeInfo jokeInfo = feed.getJoke();
        if (jokeInfo != null) {
            // The player is shown only when the joke type equals 1 and the width is non-zero. A
            // null joke leaves visibility as the recycled holder had it.
            if (jokeInfo.getType() == 1 && jokeInfo.getVideoWidth() != 0) {
                // Zero widths are excluded above, so VideoSizer never receives one.
                VideoSizer.resize(holder.playerView, jokeInfo.getVideoWidth(), jokeInfo.getVideoHeight());
                holder.playerView.setMediaInfo(new MediaItem(jokeInfo.getCoverUrl(), jokeInfo.getVideoUrl(),
                        jokeInfo.getPlayCount(), jokeInfo.getDuration(), jokeInfo.getVideoWidth(), jokeInfo.getVideoHeight(), sourceType));
                holder.playerView.setVisibility(View.VISIBLE);
                // Shares started from the player go through VideoShareListener, which adds to this
                // row's share count.
                JokeVideoHelper.bindJokeWithShare(jokeInfo, (Activity) holder.playerView.getContext(), holder.playerView, new VideoShareListener(this, position));
            } else {
                holder.playerView.setVisibility(View.GONE);
            }
        }
    }

    private void bindCommentDigg(FeedMainHolder holder, int position, FeedInfo feed) {
        holder.refeedUp.setOnClickListener(new CommentDiggClickListener(this, holder, feed, position));
    }

    private void bindDiggUp(FeedMainHolder holder, int position, FeedInfo feed) {
        holder.bottomView.setIconUpListener(new DiggClickListener(this, holder, feed, position));
    }

    private void bindDiggDown(FeedMainHolder holder, int position, FeedInfo feed) {
        holder.bottomView.setIconDownListener(new DislikeClickListener(this, holder, feed, position));
    }

    private void bindShare(FeedMainHolder holder, int position, FeedInfo feed) {
        holder.bottomView.setIconShareListener(new ShareClickListener(this, holder, feed, position));
    }

    /**
     * type is "digg" or "bury". Any other string changes no counts but still posts JokeChangedEvent
     * and calls the listener. Example: digg count 41 becomes 42 and the state becomes up.
     */
    final void applyDigg(int position, String type) {
        // Reads the joke through the live list, so the position must still match the entry the
        // listener was bound to.
        JokeInfo jokeInfo = feeds.get(position).getJoke();
        if (TextUtils.equals(type, "digg")) {
            jokeInfo.setDiggState(DiggState.up.ordinal());
            jokeInfo.setDiggCount(jokeInfo.getDiggCount() + 1);
            // Payload 1 routes to the payload onBindViewHolder, so only counts and vote state
            // redraw.
            notifyItemChanged(position, 1);
            // Stat events fire only when sourceType is 0.
            if (sourceType == 0) {
                StatTracker.getInstance(BaseApp.app).onEvent("homepage_like");
            }
        } else if (TextUtils.equals(type, "bury")) {
            jokeInfo.setDiggState(DiggState.down.ordinal());
            jokeInfo.setBuryCount(jokeInfo.getBuryCount() + 1);
            notifyItemChanged(position, 1);
            if (sourceType == 0) {
                StatTracker.getInstance(BaseApp.app).onEvent("homepage_dislike");
            }
        }
        EventBus.getDefault().post(new Progress.JokeChangedEvent(jokeInfo.getJokeId()));
        if (listener != null) listener.onAddAction(jokeInfo.getJokeId(), type);
    }

    /**
     * Adds one share locally, for example share count 7 becomes 8. Unlike the vote methods, it
     * posts no JokeChangedEvent.
     */
    public void applyShare(int position) {
        JokeInfo jokeInfo = feeds.get(position).getJoke();
        jokeInfo.setShareCount(jokeInfo.getShareCount() + 1);
        notifyItemChanged(position, 1);
        if (listener != null) listener.onAddAction(jokeInfo.getJokeId(), "share");
    }

    /**
     * Returns the vote state to none, for example bury count 5 becomes 4. An unknown action
     * changes nothing but still reaches the listener and the event bus, and no stat event is ever
     * sent here.
     */
    final void cancelDigg(int position, String action) {
        JokeInfo jokeInfo = feeds.get(position).getJoke();
        if (TextUtils.equals(action, "digg")) {
            jokeInfo.setDiggState(DiggState.none.ordinal());
            jokeInfo.setDiggCount(jokeInfo.getDiggCount() - 1);
            notifyItemChanged(position, 1);
        } else if (TextUtils.equals(action, "bury")) {
            jokeInfo.setDiggState(DiggState.none.ordinal());
            jokeInfo.setBuryCount(jokeInfo.getBuryCount() - 1);
            notifyItemChanged(position, 1);
        }
        // The listener is told before the event is posted, the reverse of applyDigg's order.
        if (listener != null) {
            listener.onCancelAction(jokeInfo.getJokeId(), action);
        }
        EventBus.getDefault().post(new Progress.JokeChangedEvent(jokeInfo.getJokeId()));
    }

    /**
     * Any action other than "add_digg" is treated as a cancel, and a null action throws
     * NullPointerException. Example: digg count 3 becomes 4 and the state becomes up with
     * "add_digg".
     */
    void applyCommentDigg(int position, CommentInfo commentInfo, String action) {
        if (action.equals("add_digg")) {
            commentInfo.setDiggState(DiggState.up.ordinal());
            commentInfo.setDiggCount(commentInfo.getDiggCount() + 1);
        } else {
            commentInfo.setDiggState(DiggState.none.ordinal());
            commentInfo.setDiggCount(commentInfo.getDiggCount() - 1);
        }
        // The payload path re-reads the row's first comment, which is the comment
        // CommentDiggClickListener passes in.
        notifyItemChanged(position, 1);
        if (listener != null) listener.onDiggAction(commentInfo.getId(), action);
    }

    @Override
    public ItemListener getItem(int position) {
        // Returns null when the row is not currently laid out or its holder is not an
        // ItemListener, so callers must handle null.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        return holder instanceof ItemListener ? (ItemListener) holder : null;
    }

    public List<FeedInfo> getFeeds() {
        return this.feeds;
    }

    @Override
    public int getDataCount() {
        // The same as getItemCount, so refresh markers are counted too.
        return getItemCount();
    }
}
