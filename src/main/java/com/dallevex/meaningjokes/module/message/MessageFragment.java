/*
 * Hosts a two-tab pager of message lists: comments at index 0 and likes at index 1, each a
 * MsgListFragment created with the matching type constant. The tab to show arrives as the "tabNum"
 * argument, either at creation through readArguments or later through onNewBundle. Both paths
 * store it in tabIndex, and scrollToTab posts a ScrollToTabRunnable that reads tabIndex and
 * viewPager when it runs. Child lists call updateTabBadge to rewrite a tab's title with a count
 * and to show or hide that tab's unread dot.
 */
package com.dallevex.meaningjokes.module.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.app.base.BaseStatePagerAdapter;
import com.dallevex.keke.common.ui.tabindicator.SlidingTabLayout;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.base.ToolbarLayoutFragment;
import com.dallevex.meaningjokes.module.message.list.MsgListFragment;
import com.dallevex.meaningjokes.util.NumberFormatUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageFragment extends ToolbarLayoutFragment implements MessageContract {

    /**
     * Passed to each child list as its message type. In updateTabBadge, TYPE_COMMENT selects tab 0
     * and any other value selects tab 1.
     */
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_LIKE = 2;

    /**
     * Titles are paired by index with the fragments that initViews adds, so the comment list must
     * stay first.
     */
    List<String> titles = Arrays.asList("评论", "赞");
    private List<Fragment> fragments;
    private BaseStatePagerAdapter adapter;
    private SlidingTabLayout tabLayout;
    /**
     * Package-private because ScrollToTabRunnable reads this field and tabIndex directly.
     */
    ViewPager viewPager;
    /**
     * Index of the tab to show; it stays 0 unless a tabNum argument is supplied.
     */
    int tabIndex;

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    public static MessageFragment newInstance(int tabNum) {
        Bundle bundle = new Bundle();
        bundle.putInt("tabNum", tabNum);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        if (getArguments() != null) {
            tabIndex = getArguments().getInt("tabNum");
        }
    }

    @Override
    public void onNewBundle(Bundle args) {
        super.onNewBundle(args);
        boolean change = false;
        // Checking for the key first means a bundle without tabNum leaves the current tab alone;
        // getInt alone would return 0 and jump to the first tab.
        if (args != null && args.get("tabNum") != null) {
            tabIndex = args.getInt("tabNum");
            change = true;
        }
        if (change) {
            scrollToTab();
        }
    }

    @Override
    protected void initViews() {
        tabLayout = findView(R.id.msg_tab);
        viewPager = findView(R.id.msg_pager);

        fragments = new ArrayList<Fragment>();
        MsgListFragment commFragment = MsgListFragment.newInstance(TYPE_COMMENT);
        fragments.add(commFragment);
        MsgListFragment likeFragment = MsgListFragment.newInstance(TYPE_LIKE);
        fragments.add(likeFragment);
        // Uses the child fragment manager, so each list's getParentFragment is this fragment,
        // which MsgListFragment.updateTabBadge casts to.
        adapter = new BaseStatePagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Index 0 is skipped here because the pager already starts there; a new bundle scrolls to
        // any index.
        if (tabIndex != 0) {
            scrollToTab();
        }
    }

    /**
     * Posting a runnable defers the scroll, and the runnable reads tabIndex only when it fires, so
     * a later onNewBundle before then decides the final tab.
     */
    private void scrollToTab() {
        // Before initView has run, there are no views to scroll.
        if (tabLayout != null && viewPager != null) {
            tabLayout.postDelayed(new ScrollToTabRunnable(this), 50);
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_layout_msg_main;
    }

    /**
     * 更新评论数和赞数
     */
    public void updateTabBadge(int msgType, int msgTotalCount, int unreadConut) {
        // Requires initViews to have run, because tabLayout is used without a null check. A total
        // of 0 or less leaves the title unchanged, while the dot is set on every call: shown when
        // unreadConut is above 0 and hidden otherwise.
        if (msgTotalCount > 0) {
            if (msgType == MessageFragment.TYPE_COMMENT) {
                tabLayout.getTitleView(0).setText(BaseApp.app.getString(R.string.comment_param, NumberFormatUtil.formatCount(msgTotalCount)));
            } else {
                tabLayout.getTitleView(1).setText(BaseApp.app.getString(R.string.like_param, NumberFormatUtil.formatCount(msgTotalCount)));
            }
        }
        if (unreadConut > 0) {
            if (msgType == MessageFragment.TYPE_COMMENT) {
                tabLayout.showDot(0);
            } else {
                tabLayout.showDot(1);
            }
        } else {
            if (msgType == MessageFragment.TYPE_COMMENT) {
                tabLayout.hideDot(0);
            } else {
                tabLayout.hideDot(1);
            }
        }
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
    }

    @Override
    public String getTitle() {
        return getString(R.string.msg);
    }

    @Override
    protected void onFragmentInvisible() {
        super.onFragmentInvisible();
    }

}
