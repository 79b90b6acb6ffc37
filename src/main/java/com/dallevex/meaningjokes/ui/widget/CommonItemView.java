/*
 * A settings-style row with a title, an arrow and a switch, inflated from a layout and configured
 * from XML attributes at construction. readAttributes runs before the views are set up, because
 * the title and visibility flags it fills are applied immediately afterwards. After construction,
 * setters change the title, set the switch state, or attach a checked-change listener.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.keke.common.ui.widget.SwitchButton;
import com.dallevex.meaningjokes.R;

public class CommonItemView extends LinearLayout {

    private TextView titleView;
    private ImageView arrowView;
    private SwitchButton switchButton;
    private String title;
    private boolean switchVisible;
    /**
     * Defaults to shown, matching the attribute default, so a row built without attributes shows
     * the arrow and hides the switch.
     */
    private boolean arrowVisible = true;

    public CommonItemView(Context context) {
        this(context, null);
    }

    public CommonItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_comm_item, this);
        // Must come before the view setup below, which reads title, switchVisible and
        // arrowVisible.
        readAttributes(attrs);
        titleView = (TextView) findViewById(R.id.comm_title);
        arrowView = (ImageView) findViewById(R.id.comm_arrow);
        switchButton = (SwitchButton) findViewById(R.id.comm_switch);
        switchButton.setVisibility(switchVisible ? VISIBLE : GONE);
        titleView.setText(title);
        arrowView.setVisibility(arrowVisible ? VISIBLE : GONE);
    }

    private void readAttributes(AttributeSet attrs) {
        // With no attributes, as from the one-argument constructor, the fields keep their defaults
        // and the title stays null, which shows as empty text.
        if (attrs != null) {
            final TypedArray args = getContext().obtainStyledAttributes(attrs, R.styleable.CommItemView);

            try {
                title = args.getString(R.styleable.CommItemView_commItemA_title);
                arrowVisible = args.getBoolean(R.styleable.CommItemView_commItemB_arrow, true);
                switchVisible = args.getBoolean(R.styleable.CommItemView_commItemC_switch, false);
            } finally {
                // Recycled in finally so the TypedArray is returned even if a read throws.
                args.recycle();
            }

        }
    }

    public void setSwitchListener(CompoundButton.OnCheckedChangeListener listener) {
        switchButton.setOnCheckedChangeListener(listener);
    }

    public void setText(String value) {
        titleView.setText(value);
    }

    public void setSwitch(boolean check) {
        switchButton.setCheckedImmediately(check);
    }
}
