/*
 * Shows a user's detail page by supplying a UserDetailFragment, built without arguments, as the
 * base activity's root fragment.
 */
package com.dallevex.meaningjokes.module.user;

import com.dallevex.keke.common.app.base.BaseFragment;
import com.dallevex.keke.common.app.base.BaseFragmentActivity;

/**
 * 用户详情
 */
public class UserDetailActivity extends BaseFragmentActivity {

    @Override
    protected BaseFragment createRootFragment() {
        return new UserDetailFragment();
    }
}
