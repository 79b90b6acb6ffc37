/*
 * Toolbar-aware fragment base that owns one lazily created presenter and acts as its own toolbar
 * delegate. The presenter is built by whichever of onCreate or getPresenter runs first. After the
 * view exists, afterViewCreated wires this fragment as the toolbar's delegate, so the toolbar
 * reads its title, icons and visibility flags from the overridable getters here. In onDestroy the
 * presenter is released, and then, if leak checking is switched on, the fragment is handed to
 * LeakMonitor.
 */
package com.dallevex.meaningjokes.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dallevex.keke.common.app.base.BaseFragment;
import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.keke.common.app.ui.toolbar.IToolbar;
import com.dallevex.keke.common.app.ui.toolbar.ToolbarDelegate;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.util.cache.CacheSwitch;
import com.dallevex.meaningjokes.util.cache.leak.LeakMonitor;

public abstract class BaseToolbarFragment<E extends DisposableHolder> extends BaseFragment
                        implements ToolbarDelegate {

    /**
     * Built at most once per fragment instance unless createPresenter returns null, in which case
     * each later null check calls it again.
     */
    private E presenter;

    public BaseToolbarFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            presenter = createPresenter();
        }
    }

    @io.reactivex.annotations.Nullable
    public E getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    protected abstract E createPresenter();

    @Override
    protected void afterViewCreated() {
        super.afterViewCreated();
        initToolbar();
    }

    protected void initToolbar() {
        // getToolbar() returns null by default, so nothing is wired unless a subclass supplies a
        // toolbar.
        if (getToolbar() != null) {
            getToolbar().setToolbarDelegate(this);
        }
    }

    @Override
    public void onBackClick() {
        handleBackPressed();
    }

    @Override
    public void onToolbarClick(View v) {
    }

    protected IToolbar getToolbar() {
        // override this to display toolbar
        return null;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public int getRightIconResId() {
        return 0;
    }

    @Override
    public int getLeftIconResId() {
        // With the default shouldShowBack() of false this returns 0; a subclass that returns true
        // gets R.drawable.ic_back_gray_selector.
        return shouldShowBack() ? getBackIconResId() : 0;
    }

    protected boolean shouldShowBack() {
        return false;
    }

    private int getBackIconResId() {
        return R.drawable.ic_back_gray_selector;
    }

    @Override
    public boolean isLineVisible() {
        return true;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public boolean isBackVisible() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Going through getPresenter() means a presenter that was never built is created here just
        // to be released.
        if (getPresenter() != null) {
            getPresenter().release();
        }

        // The fragment is watched only when the cache switch enables leak checks and a monitor
        // exists, and only after its presenter has been released.
        if (CacheSwitch.isLeakEnabled() && LeakMonitor.getMonitor() != null) {
            LeakMonitor.getMonitor().watch(this);
        }
    }

}
