/*
 * A topic span whose onClick is empty and does not call the base class, so tapping a feed topic
 * runs nothing here.
 */
package com.dallevex.meaningjokes.module.home.feed;

import android.content.Context;
import android.view.View;

import com.dallevex.meaningjokes.ui.TopicClickableSpan;

final class TopicSpan extends TopicClickableSpan {
    TopicSpan(Context context) {
        super(context);
    }

    @Override
    public void onClick(View widget) {

    }
}
