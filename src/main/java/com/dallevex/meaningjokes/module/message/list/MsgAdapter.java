/*
 * List adapter that chooses a row delegate by MsgInfo's local message type: message, count header
 * or divider. The list type and the hosting fragment are passed to the delegates that need them.
 */
package com.dallevex.meaningjokes.module.message.list;

import android.content.Context;

import com.dallevex.keke.common.ui.recyclerview.MultiItemAdapter;
import com.dallevex.meaningjokes.base.BaseToolbarFragment;

import java.util.List;

import module.dddz.web.MsgInfo;

public class MsgAdapter extends MultiItemAdapter<MsgInfo> {

    public MsgAdapter(Context context, List<MsgInfo> dataList, int type, BaseToolbarFragment fragment) {
        super(context, dataList);
        addItemViewDelegate(MsgItemType.TYPE_MESSAGE, new MsgItemDelegate(type, fragment));
        addItemViewDelegate(MsgItemType.TYPE_COUNT, new CountItemDelegate(type));
        addItemViewDelegate(MsgItemType.TYPE_DIVIDER, new MsgSpaceItemDelegate());
    }

}
