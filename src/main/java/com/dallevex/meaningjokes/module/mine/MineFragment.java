/*
 * Shows either login buttons or the signed-in user's details, switching between two views in
 * refreshLoginState according to LoginHelper.isLoggedInAndAuthed. User details are handled by a
 * UserDetailViewDelegate, which gets the logged-in view as its root. The delegate is fully
 * initialized on first use and only asked to re-request data on later logins. The fragment
 * registers for EventBus in readArguments and unregisters in onDestroy. Profile change notices
 * reload cached user info, logout and successful login rerun refreshLoginState, and waitingLogin,
 * set by the WeChat and QQ buttons, makes the next LoginEvent show a toast.
 */
package com.dallevex.meaningjokes.module.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.dallevex.keke.common.utils.StringUtils;
import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.base.ToolbarLayoutFragment;
import com.dallevex.meaningjokes.event.Notices;
import com.dallevex.meaningjokes.event.Toggles;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.module.settings.SettingFragment;
import com.dallevex.meaningjokes.module.user.UserDetailViewDelegate;
import com.dallevex.meaningjokes.ui.widget.mainscroll.ScrollableLayout;

import module.dddz.report.event.StatTracker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends ToolbarLayoutFragment implements MineContract, ScrollableLayout.OnScrollListener {

    private LinearLayout phoneButton;
    private LinearLayout wxButton;
    private LinearLayout qqButton;

    /**
     * Looked up again on every refreshLoginState call rather than once in initViews.
     */
    View noLoginView;
    View loginView;
    /**
     * True from a WeChat or QQ button press until the next LoginEvent; onCreate and that event
     * both clear it.
     */
    boolean waitingLogin;

    UserDetailViewDelegate userDetailDelegate;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    /**
     * Creates the delegate on first demand, so callers that run before onCreate still receive an
     * instance.
     */
    public UserDetailViewDelegate getUserDetailDelegate() {
        if (userDetailDelegate == null) {
            userDetailDelegate = new UserDetailViewDelegate(this);
        }
        return userDetailDelegate;
    }

    /**
     * Forwards the tab selection state to the user detail delegate.
     */
    public void setTabSelected(boolean selected) {
        getUserDetailDelegate().setPageSelected(selected);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces any instance made earlier by getUserDetailDelegate, so state set on that
        // instance before onCreate is not kept.
        userDetailDelegate = new UserDetailViewDelegate(this);
        waitingLogin = false;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Registered here and unregistered in onDestroy.
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    public void onScroll(int currentY, int maxY) {

    }

    /**
     * This and the profile notice handlers below all call loadCachedUserInfo, and each does
     * nothing while LoginHelper returns no user info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoSignChange(Notices.SignNotice event){
        if (LoginHelper.getUserInfo()!=null){
            getUserDetailDelegate().loadCachedUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoNickChange(Notices.NickNotice event){
        if (LoginHelper.getUserInfo()!=null){
            getUserDetailDelegate().loadCachedUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoChange(Notices event){
        if (LoginHelper.getUserInfo()!=null){
            getUserDetailDelegate().loadCachedUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoAvatarChange(Notices.AvatarNotice event){
        if (LoginHelper.getUserInfo()!=null){
            getUserDetailDelegate().loadCachedUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoBirthChange(Notices.BirthNotice event){
        if (LoginHelper.getUserInfo()!=null){
            getUserDetailDelegate().loadCachedUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoGenderChange(Notices.GenderNotice event){
        if (LoginHelper.getUserInfo()!=null){
            getUserDetailDelegate().loadCachedUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoAreaChange(Notices.AreaNotice event){
        if (LoginHelper.getUserInfo()!=null){
            getUserDetailDelegate().loadCachedUserInfo();
        }
    }

    /**
     * After logout, refreshLoginState hides the user view and shows the login buttons again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOut(Toggles.LogoutEvent event) {
        refreshLoginState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginComplete(Toggles.LoginEvent event) {
        // A null event is ignored. A failed login changes no views, and it produces a toast only
        // when a social login button set waitingLogin; an empty failure message falls back to the
        // default failure text.
        if (event != null) {
            if (event.success) {
                refreshLoginState();
            }
            if (waitingLogin) {
                waitingLogin = false;
                if (event.success) {
                    showToast(getString(R.string.text_login_success));
                } else {
                    String msg = event.message;
                    ToastUtils.show(StringUtils.isEmpty(msg) ? getString(R.string.text_login_failed) : msg);
                }
            }
        }
    }

    private void refreshLoginState() {
        noLoginView = findView(R.id.view_mine_no_login);
        loginView = findView(R.id.view_mine_login);

        // The delegate's root is reset on each call, so it always points at the view just found.
        getUserDetailDelegate().setCustomRoot(loginView);

        // The user details appear only when the user is both logged in and authenticated;
        // otherwise the login buttons show.
        if (LoginHelper.isLoggedInAndAuthed()) {
            loginView.setVisibility(View.VISIBLE);
            noLoginView.setVisibility(View.GONE);

            loadUserInfo();
        } else {
            loginView.setVisibility(View.GONE);
            noLoginView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        phoneButton = (LinearLayout) findView(R.id.login_phone);
        wxButton = (LinearLayout) findView(R.id.login_wx);
        qqButton = (LinearLayout) findView(R.id.login_qq);

        refreshLoginState();
    }

    /**
     * The user id is set first, so both paths use the current user's id. The first call sets up
     * the state view, binds the views and loads initial data; later calls only request the user
     * info again.
     */
    private void loadUserInfo() {
        getUserDetailDelegate().setUserId(LoginHelper.getUserId());
        if (!getUserDetailDelegate().isInitialized()) {
            getUserDetailDelegate().initStateView(loginView);
            getUserDetailDelegate().bindViews();
            getUserDetailDelegate().initData(null);
        } else {
            getUserDetailDelegate().requestUserInfo();
        }
    }

    @Override
    protected void initListeners() {
        // The phone button does not set waitingLogin, so a phone login produces no toast here.
        phoneButton.setOnClickListener(new PhoneLoginClickListener(this));
        wxButton.setOnClickListener(new WxLoginClickListener(this));
        qqButton.setOnClickListener(new QqLoginClickListener(this));
    }


    @Override
    public String getTitle() {
        return getString(R.string.mine);
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public int getRightIconResId() {
        return R.drawable.ic_setting_selector;
    }

    /**
     * The toolbar's right icon opens settings from the parent base fragment and records a
     * statistics event.
     */
    @Override
    public void onToolbarClick(View view) {
        getParentBaseFragment().start(new SettingFragment());
        StatTracker.getInstance(_mActivity).onEvent("my_setting");
    }

    /**
     * No back arrow is shown on this screen.
     */
    @Override
    public boolean isBackVisible() {
        return false;
    }
}
