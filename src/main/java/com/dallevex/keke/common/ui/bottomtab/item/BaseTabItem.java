package com.dallevex.keke.common.ui.bottomtab.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One item of a PageNavigationView. An item with an action listener runs that listener when
 * tapped instead of becoming the selected tab.
 */
public abstract class BaseTabItem extends FrameLayout {
    private boolean checked;
    protected View.OnClickListener actionListener;

    public BaseTabItem(Context context) {
        super(context);
    }

    public BaseTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        onCheckedChanged(checked);
    }

    public boolean isChecked() {
        return checked;
    }

    public View.OnClickListener getActionListener() {
        return actionListener;
    }

    protected abstract void onCheckedChanged(boolean checked);
}
