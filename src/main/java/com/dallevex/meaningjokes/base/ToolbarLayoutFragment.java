/*
 * Builds the fragment's root view in code. A vertical LinearLayout holds a full-width CToolBar on
 * top and the page content below it. The content comes from getContentLayoutResId() when that is
 * positive, otherwise from getContentView(). Because getToolbar() returns the created CToolBar,
 * BaseToolbarFragment.initToolbar can then attach this fragment as its delegate.
 */
package com.dallevex.meaningjokes.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.keke.common.app.ui.toolbar.IToolbar;
import com.dallevex.meaningjokes.ui.widget.CToolBar;

public abstract class ToolbarLayoutFragment<U extends DisposableHolder> extends BaseToolbarFragment {

    private CToolBar toolbar;

    @Override
    protected int getLayoutId() {
        return 0;
    }


    @io.reactivex.annotations.Nullable
    @Override
    public U getPresenter() {
        // Unchecked cast of the inherited presenter to U; it holds because subclasses declare
        // createPresenter as returning U.
        return (U)super.getPresenter();
    }

    /**
     * Stacks a full-width toolbar above the content in a vertical LinearLayout.
     */
    @Override
    protected View createRootView() {
        LinearLayout contentView = new LinearLayout(getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        toolbar = new CToolBar(getContext());
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        contentView.addView(toolbar);

        View content;
        // Resource ids are positive, so the default -1 falls through to getContentView(). An id is
        // inflated against getContainer() for layout params but not attached (false), because it
        // is added below the toolbar next.
        if (getContentLayoutResId() > 0) {
            content = LayoutInflater.from(getContext()).inflate(getContentLayoutResId(), getContainer(), false);
        } else {
            content = getContentView();
        }
        // If neither override supplies content, creation fails here instead of showing a bare
        // toolbar.
        if (content == null) {
            throw new RuntimeException("both the getContentLayoutResId and getContentView is null");
        }
        // Replaces whatever layout params the inflated or supplied view had.
        content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        contentView.addView(content);
        return contentView;
    }

    @Override
    public IToolbar getToolbar() {
        // Null until createRootView has run.
        return toolbar;
    }

    protected View getContentView() {
        return null;
    }

    protected int getContentLayoutResId() {
        return -1;
    }

    @Override
    protected abstract U createPresenter();
}
