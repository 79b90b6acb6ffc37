package com.dallevex.meaningjokes.module.message.list;

import com.dallevex.keke.common.ui.recyclerview.base.CommonViewHolder;
import com.dallevex.keke.common.ui.recyclerview.base.ItemViewDelegate;
import com.dallevex.meaningjokes.R;

import module.dddz.web.MsgInfo;

/**
 * Claims only items whose local message type is TYPE_DIVIDER. The layout is static, so convert binds nothing.
 */
public class MsgSpaceItemDelegate implements ItemViewDelegate<MsgInfo> {
    @Override
    public int getLayoutId() {
        return R.layout.item_msg_space;
    }

    @Override
    public boolean isForViewType(MsgInfo item, int position) {
        return item.getLocalMsgType() == MsgItemType.TYPE_DIVIDER;
    }

    @Override
    public void convert(CommonViewHolder holder, MsgInfo item, int position) {

    }
}
