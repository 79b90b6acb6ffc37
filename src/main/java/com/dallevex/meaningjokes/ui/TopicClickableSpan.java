package com.dallevex.meaningjokes.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.dallevex.meaningjokes.R;

/**
 * A #topic# run in a joke's text: drawn in the topic colour without underline. Subclasses say what
 * a tap does.
 */
public abstract class TopicClickableSpan extends ClickableSpan {
    private final int topicColor;

    public TopicClickableSpan(Context context) {
        topicColor = ContextCompat.getColor(context, R.color.color_topic);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(topicColor);
        ds.setUnderlineText(false);
    }
}
