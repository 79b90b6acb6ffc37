/*
 * Builds the bottom-tab shell of the main screen: three tab items (home, an upload button, mine)
 * over a container holding the Home and Mine fragments. initViews either creates both child
 * fragments or, after restoration, picks up the ones the fragment library restored, then builds
 * the navigation bar. The fragments array is shared with MainTabListener, which switches pages by
 * tab index; the middle slot stays null because the upload item opens PublishFragment through
 * UploadClickListener rather than showing a page.
 */
package com.dallevex.meaningjokes.module.main;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dallevex.keke.common.app.base.BaseFragment;
import com.dallevex.keke.common.ui.bottomtab.PageNavigationView;
import com.dallevex.keke.common.ui.bottomtab.item.BaseTabItem;
import com.dallevex.keke.common.ui.bottomtab.item.ImageItemView;
import com.dallevex.keke.common.ui.bottomtab.item.NormalItemView;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.module.home.HomeFragment;
import com.dallevex.meaningjokes.module.mine.MineFragment;

import me.yokeyword.fragmentation.SupportFragment;

public class MainFragment extends BaseFragment {
    /**
     * Tab indexes match the order in which items are added in initViews; index 1 is the upload
     * item.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_MINE = 2;

    private PageNavigationView navigationView;

    /**
     * Indexed by tab position and read directly by MainTabListener; slot 1 is never filled.
     */
    SupportFragment[] fragments = new SupportFragment[3];

    public static MainFragment newInstance() {
        Bundle bundle = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected void initViews() {
        // A found HomeFragment means the children were restored, so the existing instances are
        // reused instead of creating new ones.
        SupportFragment home = findChildFragment(HomeFragment.class);
        if (home == null) {
            fragments[TAB_HOME] = HomeFragment.newInstance();
            fragments[TAB_MINE] = MineFragment.newInstance();

            // Show position 0 selects the first passed fragment, home, as the visible one; mine is
            // added hidden.
            loadMultipleRootFragment(R.id.fl_container, 0, fragments[TAB_HOME], fragments[TAB_MINE]);
        } else {
            // Fragment已由库恢复, 只需取回引用
            fragments[TAB_HOME] = home;
            fragments[TAB_MINE] = findChildFragment(MineFragment.class);
        }

        navigationView = (PageNavigationView) findView(R.id.bottom_tab);
        navigationView.builder().
                addItem(createTabItem(R.drawable.ic_home_normal, R.drawable.ic_home_press, "首页")).
                addItem(createUploadItem()).
                addItem(createTabItem(R.drawable.ic_mine_normal, R.drawable.ic_mine_press, "我的")).
                build().
                addTabSelectedListener(new MainTabListener(this));
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected View createRootView() {
        return null;
    }

    /**
     * Normal tab item with separate unchecked and checked icons and text colours.
     */
    private BaseTabItem createTabItem(int drawable, int checkedDrawable, String txt) {
        NormalItemView bottomItem = new NormalItemView(_mActivity);
        bottomItem.init(drawable, checkedDrawable, txt);
        bottomItem.setTextDefaultColor(ContextCompat.getColor(_mActivity, R.color.color_b5));
        bottomItem.setTextCheckedColor(ContextCompat.getColor(_mActivity, R.color.color_6b5547));
        return bottomItem;
    }

    /**
     * The upload item gets its own click listener, so tapping it starts publishing instead of
     * switching pages.
     */
    private ImageItemView createUploadItem() {
        ImageItemView imageItemView = new ImageItemView(_mActivity);
        imageItemView.setImage(R.drawable.ic_home_selector);
        imageItemView.setListener(new UploadClickListener(this));
        return imageItemView;
    }

}
