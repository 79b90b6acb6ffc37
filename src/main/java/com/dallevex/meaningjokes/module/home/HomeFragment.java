package com.dallevex.meaningjokes.module.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dallevex.keke.common.app.base.BaseStatePagerAdapter;
import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.keke.common.ui.tabindicator.MsgView;
import com.dallevex.keke.common.ui.tabindicator.MsgViewHelper;
import com.dallevex.keke.common.ui.tabindicator.SlidingTabLayout;
import com.dallevex.keke.mediaplayer.PlayerManager;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.base.BaseToolbarFragment;
import com.dallevex.meaningjokes.event.Events.NewMessageEvent;
import com.dallevex.meaningjokes.event.Toggles.LogoutEvent;
import com.dallevex.meaningjokes.event.Toggles.FlagEvent;
import com.dallevex.meaningjokes.module.home.feed.FeedFragment;
import com.dallevex.meaningjokes.module.login.LoginHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseToolbarFragment implements HomeView {

    List<String> titles = Arrays.asList("推荐");
    private List<Fragment> fragments;
    private BaseStatePagerAdapter pagerAdapter;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView msgImage;
    private MsgView msgTip;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected void initViews() {
        tabLayout = findView(R.id.home_tab);
        viewPager = findView(R.id.home_pager);
        msgImage = findView(R.id.home_msg_img);
        msgTip = findView(R.id.home_msg_tip);

        fragments = new ArrayList<>();
        Fragment feedFragment = FeedFragment.newInstance(1);
        fragments.add(feedFragment);
        pagerAdapter = new BaseStatePagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initListeners() {
        registerEventBus();
        msgImage.setOnClickListener(new MsgClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected View createRootView() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        PlayerManager.getInstance().detachView();
    }

    @Override
    protected void onFragmentInvisible() {
        super.onFragmentInvisible();
        PlayerManager.getInstance().detachView();
    }

    @Override
    protected DisposableHolder createPresenter() {
        return newPresenter();
    }

    protected HomePresenter newPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        if (LoginHelper.isLoggedInAndAuthed()) {
            ((HomePresenter) getPresenter()).loadMsgCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getMsgCount(FlagEvent event) {
        if (event.flag) {
            ((HomePresenter) getPresenter()).loadMsgCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMsgCount(NewMessageEvent event) {
        if (LoginHelper.isLoggedInAndAuthed()) {
            ((HomePresenter) getPresenter()).loadMsgCount();
        }
    }

    @Override
    public void onDestroyView() {
        unregisterEventBus();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideMsg(LogoutEvent event) {
        MsgViewHelper.showCount(msgTip, 0);
    }

    @Override
    public void showMsgCount(int unReadCount, int diggCount, int commentCount) {
        MsgViewHelper.showCount(msgTip, unReadCount);
    }
}
