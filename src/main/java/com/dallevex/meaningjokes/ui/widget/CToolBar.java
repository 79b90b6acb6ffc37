/*
 * A shared title bar that inflates a fixed layout and takes its title, back icon, right icon and
 * divider line from a ToolbarDelegate. The delegate can arrive after construction. Each time it is
 * set, updateViews reads it again, and clicks on the back and right icons are forwarded to it.
 * Direct setters change single parts afterwards. Setting the delegate again resets the icon and
 * line visibility, and also the title when the new delegate is non-null. Text set through
 * setRightTxt is left as it is.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.keke.common.app.ui.toolbar.IToolbar;
import com.dallevex.keke.common.app.ui.toolbar.ToolbarDelegate;
import com.dallevex.meaningjokes.R;

/**
 * Description : 公用标题栏
 */

public class CToolBar extends LinearLayout implements View.OnClickListener, IToolbar {

    private ImageView backView;
    private TextView titleView;
    private ImageView rightImageView;
    private TextView rightTextView;
    /**
     * Null until setToolbarDelegate is called. Every use checks for null, so the bar still works
     * without a delegate: it shows no back icon, right icon or line, and clicks do nothing.
     */
    private ToolbarDelegate toolbarDelegate;
    private View lineView;

    public CToolBar(Context context) {
        super(context);
        initView(context, null, 0, 0);
    }

    public CToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0, 0);
    }

    public CToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CToolBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // attachToRoot true puts the layout's views under this LinearLayout, so the lookups that
        // follow can find them.
        LayoutInflater.from(context).inflate(R.layout.view_common_toolbar, this, true);
        backView = (ImageView) findViewById(R.id.img_common_toolbar_back);
        rightImageView = (ImageView) findViewById(R.id.img_common_toolbar_right);
        titleView = (TextView) findViewById(R.id.tx_common_toolbar_title);
        rightTextView = (TextView) findViewById(R.id.comm_right_more);
        lineView = findViewById(R.id.comm_line);
        // Only the two icons route clicks through onClick. The right text view gets a listener
        // only through setRightTxtListener.
        backView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);

        // At construction this runs with a null delegate, so both icons start INVISIBLE and the
        // line starts GONE until a delegate is set.
        updateViews();
    }

    @Override
    public ImageView getImgRight() {
        return rightImageView;
    }

    @Override
    public void setToolbarDelegate(ToolbarDelegate delegate) {
        toolbarDelegate = delegate;
        updateViews();
    }

    private void updateViews() {
        if (toolbarDelegate != null) {
            titleView.setText(toolbarDelegate.getTitle());
        }
        // The back icon shows only when the delegate asks for it. A left icon id of 0 or below
        // keeps the layout's drawable.
        if ((toolbarDelegate != null) && toolbarDelegate.isBackVisible()) {
            backView.setVisibility(VISIBLE);
            if (toolbarDelegate.getLeftIconResId() > 0) {
                backView.setImageDrawable(
                    ContextCompat.getDrawable(getContext(), toolbarDelegate.getLeftIconResId()));
            }
        } else {
            // INVISIBLE keeps the icon's space in the layout, unlike the line below, which becomes
            // GONE and takes no space.
            backView.setVisibility(View.INVISIBLE);
        }
        // The right icon appears only for a positive resource id. For example, getRightIconResId()
        // returning 0 hides it even when a drawable was set earlier with setRightResId.
        if ((toolbarDelegate != null) && (toolbarDelegate.getRightIconResId() > 0)) {
            rightImageView.setImageDrawable(
                ContextCompat.getDrawable(getContext(), toolbarDelegate.getRightIconResId()));
            rightImageView.setVisibility(VISIBLE);
        } else {
            rightImageView.setVisibility(View.INVISIBLE);
        }

        if ((toolbarDelegate != null) && toolbarDelegate.isLineVisible()) {
            lineView.setVisibility(VISIBLE);
        } else {
            lineView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch compares identity against the two stored icons, so any other view is ignored.
        if (view != null) {
            if (view == backView) {
                if (null != toolbarDelegate) {
                    toolbarDelegate.onBackClick();
                }
            } else if (view == rightImageView) {
                if (null != toolbarDelegate) {
                    // The right icon view itself is handed to the delegate.
                    toolbarDelegate.onToolbarClick(rightImageView);
                }
            }
        }
    }

    @Override
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setRightTxt(String text) {
        // Setting text also makes the right text visible, and nothing in this class hides it
        // again.
        if (rightTextView != null) {
            rightTextView.setText(text);
            rightTextView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setRightTxtListener(OnClickListener onClickListener) {
        if (rightTextView != null) {
            rightTextView.setOnClickListener(onClickListener);

        }
    }

    @Override
    public TextView getTxtRight() {
        return rightTextView;
    }

    @Override
    public void setLeftVisible(boolean visible) {
        if (backView != null) {
            // INVISIBLE rather than GONE, as in updateViews, so the space stays reserved.
            backView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void setRightVisible(boolean visible) {
        if (rightImageView != null) {
            rightImageView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void setRightResId(int resId) {
        // Ids of 0 or below are ignored and the current drawable stays. Visibility is not changed
        // here, so a hidden icon stays hidden.
        if ((rightImageView != null) && (resId > 0)) {
            rightImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
        }
    }

    @Override
    public void setRightClickListener(OnClickListener onClickListener) {
        // This replaces the toolbar itself as listener, so toolbarDelegate.onToolbarClick no longer
        // fires for the right icon.
        if (rightImageView != null) {
            rightImageView.setOnClickListener(onClickListener);
        }
    }

}
