/*
 * Builds a tab item with an icon above a small title, both centred in a vertical LinearLayout, and
 * repaints them whenever the checked state or one of their inputs changes. The base class's
 * setChecked calls onCheckedChanged, and init and both colour setters call it as well with the
 * current state. The views therefore show the latest drawables, colours and checked flag, whatever
 * order these are called in.
 */
package com.dallevex.keke.common.ui.bottomtab.item;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Icon above a title; icon and title colour switch with the checked state.
 */
public class NormalItemView extends BaseTabItem {
    private final ImageView icon;
    private final TextView title;
    /**
     * Stays 0 until init runs; onCheckedChanged sets no icon while the chosen resource is 0.
     */
    private int defaultDrawable;
    private int checkedDrawable;
    private int textDefaultColor = Color.GRAY;
    private int textCheckedColor = Color.BLACK;

    public NormalItemView(Context context) {
        super(context);
        // Pixel sizes below are dp values times density; at density 2.0 the icon is 48 px square
        // and the title's top margin is 4 px.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        int iconSize = (int) (24 * density);
        content.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        title = new TextView(context);
        // SP units, so the title follows the user's font scale.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = (int) (2 * density);
        content.addView(title, titleLp);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void init(int drawable, int checkedDrawable, String text) {
        this.defaultDrawable = drawable;
        this.checkedDrawable = checkedDrawable;
        title.setText(text);
        // Re-applies the current state, so an item checked before init still shows its checked
        // icon and colour.
        onCheckedChanged(isChecked());
    }

    public void setTextDefaultColor(int color) {
        this.textDefaultColor = color;
        onCheckedChanged(isChecked());
    }

    public void setTextCheckedColor(int color) {
        this.textCheckedColor = color;
        onCheckedChanged(isChecked());
    }

    @Override
    protected void onCheckedChanged(boolean checked) {
        int res = checked ? checkedDrawable : defaultDrawable;
        // A resource id of 0 leaves the current icon in place rather than clearing it, e.g. when
        // init was given 0 for the checked drawable.
        if (res != 0) {
            icon.setImageResource(res);
        }
        title.setTextColor(checked ? textCheckedColor : textDefaultColor);
    }
}
