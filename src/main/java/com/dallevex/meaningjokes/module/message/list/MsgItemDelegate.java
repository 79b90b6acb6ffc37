/*
 * Binds one message row: a sender line, a content line, the sender's avatar and the joke cover,
 * plus click handlers that open the sender's profile or the joke. The sender line begins with "@"
 * and the sender's name. When the message content contains '}', only the text after the first '}'
 * follows the name, and for unread rows the name prefix is colored and made clickable through
 * UserNameSpan. The content line shows the comment text for comment lists and for like messages of
 * the like-comment push type, and the joke text otherwise.
 */
package com.dallevex.meaningjokes.module.message.list;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.ui.glide.GlideImageLoader;
import com.dallevex.keke.common.ui.recyclerview.base.ItemViewDelegate;
import com.dallevex.keke.common.ui.recyclerview.base.CommonViewHolder;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.base.BaseToolbarFragment;
import com.dallevex.meaningjokes.module.message.MessageFragment;
import com.dallevex.meaningjokes.push.PushTypes;
import com.dallevex.meaningjokes.util.NumberFormatUtil;

import module.dddz.web.MsgInfo;

public class MsgItemDelegate implements ItemViewDelegate<MsgInfo> {

    private int type;
    /**
     * Package-private because UserClickListener and UserNameSpan reach the parent fragment through
     * it.
     */
    BaseToolbarFragment fragment;

    public MsgItemDelegate(int type, BaseToolbarFragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_msg;
    }

    @Override
    public boolean isForViewType(MsgInfo item, int position) {
        return item.getLocalMsgType() == MsgItemType.TYPE_MESSAGE;
    }

    @Override
    public void convert(CommonViewHolder holder, MsgInfo item, int position) {
        TextView textUser = (TextView) holder.getView(R.id.msg_item_user);
        TextView textContent = (TextView) holder.getView(R.id.msg_item_content);
        ImageView avatar = (ImageView) holder.getView(R.id.msg_item_avatar);
        ImageView imgCover = (ImageView) holder.getView(R.id.msg_item_img);
        LinearLayout msgItemLy = (LinearLayout)holder.getView(R.id.msg_item_ly);

        // The listeners created below capture this item, so each rebind of a recycled holder
        // replaces them with handlers for the new item.
        if (item != null) {
            bindMessageText(textUser, item.getFromUserName(), item.getContent(), item.getUnRead(), item.getFromUid());
            // Comment lists, and like items whose push type is PUSH_TYPE_LIKE_COMMENT, show the comment
            // text. Other like items show the joke text.
            if (type == MessageFragment.TYPE_COMMENT || String.valueOf(item.getPushType()).equals(PushTypes.PUSH_TYPE_LIKE_COMMENT)) {
                textContent.setText(BaseApp.app.getString(R.string.msg_content, item.getCommentText()));
            } else {
                textContent.setText(BaseApp.app.getString(R.string.msg_content, item.getJokeContent()));
            }
            GlideImageLoader.with(avatar).loadAvatar(item.getFromUserAvatar(), R.drawable.ic_avatar_default);
            GlideImageLoader.with(imgCover).load(item.getJokeCoverUrl(), -1);

            avatar.setOnClickListener(new UserClickListener(this, item));

            msgItemLy.setOnClickListener(new JokeClickListener(this, msgItemLy, item));
        }
    }

    private void bindMessageText(TextView textView, String userName, String comment, int unReadCount, long fromUid) {
        StringBuilder text = new StringBuilder();

        userName = NumberFormatUtil.ellipsize(userName, 2);

        text.append("@").append(userName);
        if (!TextUtils.isEmpty(comment)) {
            // Content without '}' is appended whole and never gets a colored or clickable span.
            if (comment.contains("}")) {
                text.append(comment.substring(comment.indexOf("}")+1));
                SpannableString sp = new SpannableString(text);
                // Only rows flagged unread with exactly 1 get the span; mergeMessages sets that
                // flag on the unread messages it receives.
                if (unReadCount == 1) {
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9459")), 0, userName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new UserNameSpan(this, fromUid), 0, userName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A ClickableSpan receives taps only when the TextView has a
                    // LinkMovementMethod.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                textView.setText(sp);
            } else {
                text.append(comment);
                textView.setText(new SpannableString(text));
            }
        } else {
            textView.setText(new SpannableString(text));
        }
    }
}
