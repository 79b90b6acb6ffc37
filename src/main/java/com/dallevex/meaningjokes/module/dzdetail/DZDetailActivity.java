package com.dallevex.meaningjokes.module.dzdetail;

import com.dallevex.keke.common.app.base.BaseFragment;
import com.dallevex.keke.common.app.base.BaseFragmentActivity;

/**
 * Hosts DZDetailFragment. The intent extras, with the JokeInfo under
 * DZDetailFragment.JOKE_INFO_KEY, become the fragment's arguments.
 */
public class DZDetailActivity extends BaseFragmentActivity {

    @Override
    protected BaseFragment createRootFragment() {
        return new DZDetailFragment();
    }
}
