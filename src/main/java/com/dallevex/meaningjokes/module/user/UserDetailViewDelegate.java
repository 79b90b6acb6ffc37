/*
 * Does the view work for the user detail screen on behalf of a host fragment and acts as the
 * presenter's MVP view. It finds views through an optional custom root or through the host, and
 * builds a pager of three joke lists for the user id. It loads user info through a lazily created
 * presenter and shows it in the header. When the shown user is the logged-in one, the header opens
 * the profile screen, the report menu is not shown and the toolbar icon is hidden. The page
 * listener and the header, retry and report callbacks read and change its package-level fields.
 */
package com.dallevex.meaningjokes.module.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.dallevex.keke.common.app.base.BasePagerAdapter;
import com.dallevex.keke.common.ui.state.StateListener;
import com.dallevex.keke.common.ui.tabindicator.SlidingTabLayout;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.base.BaseToolbarFragment;
import com.dallevex.meaningjokes.module.home.popup.MorePopupWindow;
import com.dallevex.meaningjokes.module.home.popup.PopupOptions;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.user.jokelist.JokeListType;
import com.dallevex.meaningjokes.module.user.jokelist.UserJokeListFragment;
import com.dallevex.meaningjokes.ui.widget.UserInfoLinearLayout;
import com.dallevex.meaningjokes.ui.widget.mainscroll.ScrollableHelper;
import com.dallevex.meaningjokes.ui.widget.mainscroll.ScrollableLayout;
import com.dallevex.meaningjokes.util.JokeNavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import module.dddz.report.event.StatTracker;
import module.dddz.web.UserInfo;

public class UserDetailViewDelegate implements UserDetailMvpView {

    private boolean initialized;
    protected BaseToolbarFragment hostFragment;
    /**
     * Stays 0 until setUserId is called. It is passed to the pages when they are built and to each
     * info request.
     */
    private long userId;

    private UserDetailPresenter presenter;

    /**
     * The info shown last. It stays null until the first successful load, so until then
     * openProfile and the report callback do nothing.
     */
    UserInfo userInfo;

    List<String> tabTitles = Arrays.asList("发布的","赞过的","评论过");
    /**
     * fragments and pages hold the same three page objects. fragments feeds the adapter and the
     * scroll container, while pages gives typed access for visibility changes.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<UserJokeListFragment> pages = new ArrayList<>();

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private BasePagerAdapter pagerAdapter;
    private FrameLayout rootView;
    ScrollableLayout scrollableLayout;

    private UserInfoLinearLayout headerLayout;
    private View customRoot;


    public UserDetailViewDelegate(BaseToolbarFragment hostFragment) {
        this.hostFragment = hostFragment;
    }


    public UserDetailViewDelegate setUserId(long userId){
        this.userId = userId;
        return this;
    }


    /**
     * Shows the logged-in user's cached info without a request, and does nothing when none is
     * cached.
     */
    public void loadCachedUserInfo() {
        UserInfo userInfo = LoginHelper.getUserInfo();
        if(userInfo != null) {
            showUserInfo(userInfo);
        }
    }

    /**
     * Also used as the retry action; each call starts a new request for the current user id.
     */
    public void requestUserInfo(){
        getPresenter().loadUserInfo(userId);
    }



    public void setPageSelected(boolean selected){
        if(currentFragment != null){
            currentFragment.setUserVisible(selected);
        }
    }


    /**
     * The host's view or the custom root must exist, since all five lookups go through findView.
     */
    public void bindViews(){
        this.viewPager = findView(R.id.viewPager);
        this.rootView = findView(R.id.flUserDetailRootView);
        this.tabLayout = findView(R.id.tabScroll);
        this.headerLayout = findView(R.id.viewHeader);
        this.scrollableLayout = findView(R.id.scrollView);

        setupViewPager();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Builds the three pages in the order publish, like, comment, and wires up the adapter, tabs
     * and page listener. The first page is set here as current and as the scroll container,
     * because the page listener only fires when the selection changes.
     */
    public void setupViewPager(){
        this.initialized = true;

        UserJokeListFragment publishPage = UserJokeListFragment.newInstance(JokeListType.TYPE_PUBLISH,userId, null);
        pages.add(publishPage);
        fragments.add(publishPage);
        currentFragment = publishPage;

        UserJokeListFragment likePage = UserJokeListFragment.newInstance(JokeListType.TYPE_LIKE,userId, null);
        pages.add(likePage);
        fragments.add(likePage);

        UserJokeListFragment commentPage = UserJokeListFragment.newInstance(JokeListType.TYPE_COMMENT,userId, null);
        pages.add(commentPage);
        fragments.add(commentPage);

        // A limit of 2 keeps both other pages alive around whichever one is selected, so none of
        // the three is destroyed while switching.
        viewPager.setOffscreenPageLimit(2);

        pagerAdapter = new BasePagerAdapter(hostFragment.getChildFragmentManager(), fragments, tabTitles);
        scrollableLayout.setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(0));
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new UserDetailPageListener(this));
        tabLayout.setViewPager(viewPager);

        viewPager.requestLayout();

        headerLayout.setOnClickListener(new UserDetailHeaderClickListener(this));
    }

    /**
     * The page that receives visibility changes. It starts as the publish page, and
     * UserDetailPageListener updates it together with currentPosition.
     */
    UserJokeListFragment currentFragment;
    int currentPosition;


    final void openProfile() {
        if(isSelfUser()) {
            JokeNavigator.startProfileActivity(hostFragment.getActivity());
            StatTracker.getInstance(hostFragment.getActivity()).onEvent("my_profie");
        }
    }


    /**
     * True only when info has loaded, the logged-in user is known and has the same id, and the
     * host still has an activity.
     */
    private boolean isSelfUser(){
        return userInfo != null &&
                LoginHelper.getUserInfo() != null &&
                userInfo.getId() == LoginHelper.getUserInfo().getId() &&
                hostFragment != null &&
                hostFragment.getActivity() != null;
    }

    public void showReportMenu(View anchor){
        // The user's own profile never gets the report menu, and a selection from the menu goes to
        // UserDetailReportCallback.
        if(hostFragment != null && hostFragment.getActivity() != null && !isSelfUser()) {
            new MorePopupWindow(hostFragment.getActivity(), PopupOptions.reportOptions(), new UserDetailReportCallback(this)).show(anchor);
        }
    }



    @Override
    public void showUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        headerLayout.setUserInfo(userInfo);
        hostFragment.hideLoadingView();
        // On the user's own profile the toolbar's report icon is hidden.
        if(isSelfUser() && hostFragment != null && hostFragment instanceof UserDetailFragment){
            ((UserDetailFragment) hostFragment).hideRightImage();
        }
    }

    @Override
    public void showLoadFail() {
        if (hostFragment.getStateView() != null) {
            hostFragment.getStateView().showErrorAsync();
        }
    }

    @Override
    public StateListener getLoadingView() {
        return hostFragment.getStateView();
    }


    /**
     * Binds the retry action, then starts the first info request.
     */
    public void initData(@Nullable Bundle savedInstanceState) {
        bindRetryListener();
        requestUserInfo();
    }

    public void initStateView(View anchor){
        hostFragment.initStateView(anchor);
    }





    /**
     * 设置加载状态监听
     */
    public void bindRetryListener() {
        // No retry handler is set while the host has no state view.
        if (hostFragment.getStateView() != null) {
            hostFragment.getStateView().withRetryListener(new UserDetailRetryListener(this));
        }
    }




    protected UserDetailPresenter createPresenter() {
        presenter = new UserDetailPresenter(this);
        return presenter;
    }

    private UserDetailPresenter getPresenter() {
        if(presenter == null){
            createPresenter();
        }
        return presenter;
    }






    public void releaseViews(){
        if(viewPager != null) {
            viewPager.removeAllViews();
        }
        if(rootView != null) {
            rootView.removeAllViews();
        }
    }

    /**
     * 设置根布局
     */
    public UserDetailViewDelegate setCustomRoot(View customRoot){
        this.customRoot = customRoot;
        return this;
    }

    /**
     * 找view
     */
    public <T extends View> T findView(int resId) {
        // With a custom root set, lookups search only that view; otherwise the host fragment's
        // findView is used.
        return customRoot != null ? customRoot.findViewById(resId) : hostFragment.findView(resId);
    }
}
