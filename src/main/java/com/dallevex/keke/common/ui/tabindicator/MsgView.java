/*
 * Styles a plain TextView as a count badge entirely in code, so it works without XML attributes;
 * the one-argument constructor delegates here, and MsgViewHelper later sets its size, padding,
 * text and visibility.
 */
package com.dallevex.keke.common.ui.tabindicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.dallevex.keke.common.R;

/**
 * Red badge: a round dot when empty, a pill with white text for a count.
 */
public class MsgView extends TextView {

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.keke_msg_badge));
        // A 100 dp radius is larger than half of any height MsgViewHelper gives the badge (18 dp
        // or 6 dp), so the ends come out fully round: a square view shows as a circle and a wider
        // one as a pill.
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(ContextCompat.getColor(context, R.color.keke_msg_badge_text));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // Without font padding the digits stay vertically centred inside the tight 18 dp height.
        setIncludeFontPadding(false);
    }
}
