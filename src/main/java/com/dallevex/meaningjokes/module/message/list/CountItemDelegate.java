/*
 * Renders the unread-count header row that MsgListPresenter.mergeMessages inserts. The row reads
 * "new comments" or "new likes" with the formatted count, depending on the owning list's type.
 */
package com.dallevex.meaningjokes.module.message.list;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.ui.recyclerview.base.ItemViewDelegate;
import com.dallevex.keke.common.ui.recyclerview.base.CommonViewHolder;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.message.MessageFragment;
import com.dallevex.meaningjokes.util.NumberFormatUtil;

import module.dddz.web.MsgInfo;

public class CountItemDelegate implements ItemViewDelegate<MsgInfo> {

    /**
     * Type of the owning list. It is compared only with MessageFragment.TYPE_COMMENT, so any other
     * value produces the like wording.
     */
    private int type;

    public CountItemDelegate(int type) {
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_msg_count;
    }

    @Override
    public boolean isForViewType(MsgInfo item, int position) {
        // Matches only rows whose local type is TYPE_COUNT, which is the type mergeMessages gives
        // its header row.
        return item.getLocalMsgType() == MsgItemType.TYPE_COUNT;
    }

    @Override
    public void convert(CommonViewHolder holder, MsgInfo item, int position) {
        if (type == MessageFragment.TYPE_COMMENT) {
            holder.setText(R.id.msg_count, BaseApp.app.getString(R.string.new_comment, NumberFormatUtil.formatCount(item.getUnReadCount())));
        } else {
            holder.setText(R.id.msg_count, BaseApp.app.getString(R.string.new_like, NumberFormatUtil.formatCount(item.getUnReadCount())));
        }
    }

}
