/*
 * Holds and binds one feed row: the joke's author, text, digg, bury, comment and share counts, an
 * optional first comment shown as a quoted block, and an embedded video player. bindFeed is the
 * entry point and calls bindDigg and bindCommentDigg. bindDigg and bindShare are public and touch
 * only their own widgets, so they can update counts without a full rebind. As an ItemListener,
 * onItemShown starts playback in this row and onItemHidden detaches the shared PlayerManager.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.ui.glide.GlideImageLoader;
import com.dallevex.keke.common.utils.NetworkUtils;
import com.dallevex.keke.mediaplayer.CMediaPlayerView;
import com.dallevex.keke.mediaplayer.PlayerManager;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.home.autoplay.item.ItemListener;
import com.dallevex.meaningjokes.ui.widget.BottomCommonView;
import com.dallevex.meaningjokes.ui.widget.IconTextView;

import java.util.List;

import module.dddz.web.CommentInfo;
import module.dddz.web.FeedInfo;
import module.dddz.web.JokeInfo;
import module.dddz.web.JokeUserInfo;

public class FeedMainHolder extends RecyclerView.ViewHolder implements ItemListener {
    public LinearLayout rootLayout;
    public ImageView avatarView;
    public TextView nameView;
    public ImageView moreView;
    public TextView contentView;
    public RelativeLayout refeedLayout;
    public ImageView refeedAvatar;
    public TextView refeedName;
    public IconTextView refeedUp;
    public TextView refeedContent;
    public BottomCommonView bottomView;
    public CMediaPlayerView playerView;
    private static final String TAG = "FeedMainHolder";

    /**
     * Every child is looked up once here, so binding a recycled row does no view search.
     */
    public FeedMainHolder(View itemView) {
        super(itemView);
        rootLayout = itemView.findViewById(R.id.item_feed_root);
        avatarView = itemView.findViewById(R.id.item_feed_avatar);
        nameView = itemView.findViewById(R.id.item_feed_name);
        moreView = itemView.findViewById(R.id.item_feed_more);
        contentView = itemView.findViewById(R.id.item_feed_content);
        refeedLayout = itemView.findViewById(R.id.item_refeed);
        refeedAvatar = itemView.findViewById(R.id.item_refeed_avatar);
        refeedName = itemView.findViewById(R.id.item_refeed_name);
        refeedUp = itemView.findViewById(R.id.item_refeed_up);
        refeedContent = itemView.findViewById(R.id.item_refeed_content);
        bottomView = itemView.findViewById(R.id.item_bottom);
        playerView = itemView.findViewById(R.id.item_feed_player);
    }

    public void bindFeed(FeedInfo feedInfo, int sourceType) {
        JokeInfo jokeInfo = feedInfo.getJoke();
        // A feed without a joke returns before any view is touched.
        if (jokeInfo == null) {
            return;
        }
        List<CommentInfo> commentInfo = feedInfo.getComments();
        // Only the first comment is shown; a null or empty list hides the quoted block, and
        // visibility is set both ways because holders are recycled.
        if (commentInfo != null && commentInfo.size() > 0) {
            CommentInfo comment = commentInfo.get(0);
            refeedLayout.setVisibility(View.VISIBLE);
            GlideImageLoader.with(refeedAvatar).load(comment.getAvatar(), R.drawable.ic_avatar_default);
            refeedName.setText(comment.getNick());
            bindCommentDigg(comment);
            refeedContent.setText(comment.getText());
            // Listeners are created on every bind so they capture this row's comment and user, not
            // those of an earlier item in a recycled holder.
            refeedAvatar.setOnClickListener(new AvatarClickListener(this, comment));
        } else {
            refeedLayout.setVisibility(View.GONE);
        }
        JokeUserInfo jokeUserInfo = jokeInfo.getUser();
        if (jokeUserInfo != null) {
            GlideImageLoader.with(avatarView).load(jokeUserInfo.getAvatar(), R.drawable.ic_avatar_default);
            nameView.setText(jokeUserInfo.getNick());
            avatarView.setOnClickListener(new ProfileClickListener(this, jokeUserInfo, sourceType));
        }
        // TextUtils.isEmpty treats null and "" alike, so either hides the text view.
        if (TextUtils.isEmpty(jokeInfo.getContent())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(jokeInfo.getContent());
        }
        bindDigg(jokeInfo);
        bottomView.setIconCommImageNumAndColor(R.drawable.ic_comment_selector, jokeInfo.getCommentCount(), R.color.ic_txt_selector);
        bottomView.setIconShareImageNumAndColor(R.drawable.ic_share_selector, jokeInfo.getShareCount(), R.color.ic_txt_selector);
        // The comment click listener receives the feed, the joke and the sourceType the row was
        // bound with.
        bottomView.setIconCommListener(new CommentClickListener(this, feedInfo, jokeInfo, sourceType));
    }

    /**
     * Compares the joke's digg state with DiggState ordinals: up highlights the up icon and shows
     * down as normal, down does the reverse, and any other value uses selector drawables and
     * colours for both. Example: a state equal to DiggState.down.ordinal() shows ic_down_press
     * beside the bury count. The digg and bury counts are set in every branch.
     */
    public void bindDigg(JokeInfo jokeInfo) {
        int state = jokeInfo.getDiggState();
        if (state == DiggState.up.ordinal()) {
            bottomView.setIconUpImageAndNum(R.drawable.ic_up_press, jokeInfo.getDiggCount());
            bottomView.setIconUpColor(R.color.color_bottom_select);
            bottomView.setIconDownColor(R.color.color_bottom_normal);
            bottomView.setIconDownImageAndNum(R.drawable.ic_down_selector, jokeInfo.getBuryCount());
        } else if (state == DiggState.down.ordinal()) {
            bottomView.setIconUpColor(R.color.color_bottom_normal);
            bottomView.setIconDownColor(R.color.color_bottom_select);
            bottomView.setIconUpImageAndNum(R.drawable.ic_up_normal, jokeInfo.getDiggCount());
            bottomView.setIconDownImageAndNum(R.drawable.ic_down_press, jokeInfo.getBuryCount());
        } else {
            bottomView.setIconUpImageAndNum(R.drawable.ic_up_selector, jokeInfo.getDiggCount());
            bottomView.setIconDownImageAndNum(R.drawable.ic_down_selector, jokeInfo.getBuryCount());
            bottomView.setIconUpColor(R.color.ic_txt_selector);
            bottomView.setIconDownColor(R.color.ic_txt_selector);
        }
    }

    /**
     * Comments have only an up highlight here: any other state, down included, shows the unpressed
     * icon, and the digg count is set in every case.
     */
    public void bindCommentDigg(CommentInfo commentInfo) {
        if (commentInfo.getDiggState() == DiggState.up.ordinal()) {
            refeedUp.setIconImg(R.drawable.ic_up_press);
            refeedUp.setIconTextColor(R.color.color_bottom_select);
        } else {
            refeedUp.setIconImg(R.drawable.ic_up_selector);
            refeedUp.setIconTextColor(R.color.color_bottom_normal);
        }
        refeedUp.setIconNum(commentInfo.getDiggCount());
    }

    public void bindShare(JokeInfo jokeInfo) {
        // Updates only the share count, not its icon or colour.
        bottomView.setIconShareNum(jokeInfo.getShareCount());
    }

    @Override
    public void onItemShown(View view, int position) {
        Logger.debug(TAG, "setActive " + position);
        // The player is initialized only on Wi-Fi and only in video rows. On other networks the
        // row becomes active without playback.
        if (playerView.getVisibility() == View.VISIBLE && NetworkUtils.isWifiConnected(BaseApp.app)) {
            playerView.startPlayback();
        }
    }

    @Override
    public void onItemHidden(View view, int position) {
        // Detaches whatever view PlayerManager holds without comparing it with this row's player,
        // unlike FeedAttachStateListener.
        Logger.debug(TAG, "deactivate " + position);
        PlayerManager.getInstance()
                .detachView();
    }

}
