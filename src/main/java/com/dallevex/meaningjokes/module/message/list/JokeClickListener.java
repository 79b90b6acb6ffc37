/*
 * Click handler for a message row that opens the detail screen of the row's joke, using a JokeInfo
 * built from the joke id alone.
 */
package com.dallevex.meaningjokes.module.message.list;

import android.view.View;
import android.widget.LinearLayout;

import com.dallevex.keke.common.app.base.BaseActivity;
import com.dallevex.meaningjokes.util.JokeNavigator;

import module.dddz.web.JokeInfo;
import module.dddz.web.MsgInfo;

class JokeClickListener implements View.OnClickListener {
    final MsgItemDelegate delegate;
    final LinearLayout layout;
    final MsgInfo info;

    JokeClickListener(MsgItemDelegate delegate, LinearLayout layout, MsgInfo info) {
        this.delegate = delegate;
        this.layout = layout;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The row's context must be a BaseActivity, or this cast throws.
        JokeNavigator.openJokeDetail((BaseActivity) layout.getContext(),
                new JokeInfo(info.getJokeId()));
    }
}
