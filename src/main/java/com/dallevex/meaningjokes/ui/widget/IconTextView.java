/*
 * An icon paired with a text, inflated from a layout. XML attributes can preset the icon, the text
 * and the alignment of the pair. At run time the text serves as a count: setIconNum formats an
 * integer through NumberFormatUtil before showing it. The icon, colour and margin setters act
 * directly on the inner views.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.keke.common.utils.ViewUtil;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.util.NumberFormatUtil;

/**
 * Description : icon + num view
 */

public class IconTextView extends LinearLayout {

    /**
     * Values of the itvTextMode attribute, mapped below to left, centred or right gravity.
     */
    private static final int MODE_START = 0;
    private static final int MODE_CENTER = 1;
    private static final int MODE_END = 2;

    private ImageView iconView;
    private TextView textView;
    private int iconResId;
    private String text;
    /**
     * Used when the mode attribute is missing or unknown. With no attributes at all, setGravity is
     * never called and LinearLayout's own default applies.
     */
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_icon_text, this);
        iconView = (ImageView) findViewById(R.id.icon_img);
        textView = (TextView) findViewById(R.id.icon_tv);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.IconTextView);
            try {
                // 0 means no icon attribute was given, and the layout's image is then left
                // untouched.
                iconResId = typedArray.getResourceId(R.styleable.IconTextView_itvIcon, 0);
                text = typedArray.getString(R.styleable.IconTextView_itvText);
                int mode = typedArray.getInt(R.styleable.IconTextView_itvTextMode, MODE_START);

                // Mode values outside 0 to 2 match no case and keep the left, vertically centred
                // default.
                switch (mode) {
                    case MODE_START:
                        gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                        break;
                    case MODE_CENTER:
                        gravity = Gravity.CENTER;
                        break;
                    case MODE_END:
                        gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                }
            } finally {
                typedArray.recycle();
            }

            // Empty or missing text keeps whatever the layout already set.
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            }
            if (iconResId != 0) {
                iconView.setImageResource(iconResId);
            }
            setGravity(gravity);
        }
    }

    public void setIconImg(int resId) {
        iconView.setImageResource(resId);
    }

    public void setIconNum(int num) {
        // The number is shown through formatCount, not as raw digits.
        textView.setText(NumberFormatUtil.formatCount(num));
    }

    /**
     * Takes a colour resource resolved as a state list, so state-dependent colours defined in that
     * resource apply.
     */
    public void setIconTextColor(@ColorRes int colorRes) {
        textView.setTextColor(ContextCompat.getColorStateList(getContext(),
            colorRes));
    }

    public void setImageMargin(int margin) {
        // Passes the margin as the second of the four values and 0 for the others.
        ViewUtil.setMargins(iconView, 0, margin, 0, 0);
    }

}
