/*
 * Activity that hosts one BaseFragment from createRootFragment in a fixed container layout and
 * passes the intent extras as its arguments. initViews and bindListeners are empty here.
 */
package com.dallevex.keke.common.app.base;

import android.os.Bundle;

import com.dallevex.keke.common.R;

public abstract class BaseFragmentActivity extends BaseActivity {
    private BaseFragment rootFragment;

    @Override
    protected void initRootFragment(Bundle bundle) {
        rootFragment = createRootFragment();
        // With null extras the fragment's arguments are not set; the fragment is loaded from
        // onCreate, before initViews.
        if (bundle != null) {
            rootFragment.setArguments(bundle);
        }
        loadRootFragment(R.id.fl_fragment_root_container, rootFragment);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void bindListeners() {

    }

    public BaseFragment getRootFragment() {
        return rootFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_fragment_common;
    }

    protected abstract BaseFragment createRootFragment();
}
