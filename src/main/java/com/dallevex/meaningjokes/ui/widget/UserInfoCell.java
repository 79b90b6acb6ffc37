/*
 * A two-text row with a title and content, inflated from a layout and filled from XML attributes
 * at construction. The attributes are read before the views are looked up, and the stored values
 * are applied right after. Setters change the texts later, and setContentColor applies only
 * non-zero colours. setContent also resets the content colour to a fixed colour resource,
 * overriding any colour given earlier.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.meaningjokes.R;

public class UserInfoCell extends LinearLayout {

    private TextView titleView;
    private TextView contentView;
    private String titleText;
    private String contentText;
    /**
     * 0 means no colour attribute was given, and the layout's colour then stays.
     */
    private int contentColor;


    public UserInfoCell(Context context) {
        super(context);
        // With null attributes both texts stay null, which TextView shows as empty, replacing any
        // text from the layout.
        initView(context, null);
    }

    public UserInfoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public UserInfoCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.user_info_cell_layout, this);
        readAttributes(attrs);
        titleView = (TextView) findViewById(R.id.info_cell_title);
        contentView = (TextView) findViewById(R.id.info_cell_content_text);
        titleView.setText(titleText);
        contentView.setText(contentText);
        // A colour of exactly 0, fully transparent black, cannot be chosen this way, because 0
        // also means unset.
        if (contentColor != 0) {
            contentView.setTextColor(contentColor);
        }
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray args = getContext().obtainStyledAttributes(attrs, R.styleable.UserInfoCell);

            try {
                titleText = args.getString(R.styleable.UserInfoCell_infoCellA_title);
                contentText = args.getString(R.styleable.UserInfoCell_infoCellB_content);
                contentColor = args.getColor(R.styleable.UserInfoCell_infoCellC_contentColor, 0);
            } finally {
                args.recycle();
            }
        }
    }

    public void setContentColor(int contentColor) {
        // Same rule: a colour of 0 is ignored rather than applied.
        if (contentColor != 0)
            contentView.setTextColor(contentColor);
    }

    public void setTitle(String title) {
        if (titleView != null)
            titleView.setText(title);
    }


    public void setContent(String contentText) {
        if (contentView != null) {
            contentView.setText(contentText);
            // This applies on every content change, so call setContentColor after setContent if a
            // custom colour is needed.
            contentView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));
        }
    }
}
