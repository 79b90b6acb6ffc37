/*
 * Shows one user's profile: a header, three tabbed joke lists and a toolbar menu for reporting.
 * The fragment handles the lifecycle and toolbar and passes the view work to a
 * UserDetailViewDelegate. The user id from the arguments goes to the delegate, and the views are
 * bound and the pager built in onViewCreated. The state view and the data request follow in
 * onActivityCreated, and the views are released in onDestroyView.
 */
package com.dallevex.meaningjokes.module.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.keke.common.utils.storage.AppConfig;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.base.ToolbarLayoutFragment;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.ui.widget.mainscroll.ScrollableLayout;

public class UserDetailFragment extends ToolbarLayoutFragment{
    private static final String LOG_TAG = "UserDetailFragment";
    public static String KEY_USER_ID = "USERID";

    /**
     * Created in onCreate, or lazily by getUserDetailView if a callback runs earlier.
     */
    UserDetailViewDelegate userDetailView;

    private ScrollableLayout scrollableLayout;
    private Callback callback;

    /**
     * Stores the user id in the arguments, and readArguments later passes it on to the delegate.
     */
    public static UserDetailFragment newInstance(@NonNull long userId){
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_USER_ID, userId);
        UserDetailFragment instance = new UserDetailFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onToolbarClick(View view) {
        if(userDetailView != null){
            userDetailView.showReportMenu(view);
        }
    }

    @Override
    protected DisposableHolder createPresenter() {
        return buildPresenter();
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(LOG_TAG, "onError: debuggable = " + AppConfig.isDebuggable());
        userDetailView = new UserDetailViewDelegate(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }

    public UserDetailViewDelegate getUserDetailView(){
        if(userDetailView == null){
            userDetailView = new UserDetailViewDelegate(this);
        }
        return userDetailView;
    }

    /**
     * Hides the toolbar's right-hand icon. The delegate calls this once the shown profile turns
     * out to belong to the logged-in user.
     */
    public void hideRightImage(){
        if(getToolbar() != null){
            getToolbar().getImgRight().setVisibility(View.GONE);
        }
    }

    @Override
    protected void readArguments(Bundle bundle) {
        if(bundle != null){
            // Falls back to the logged-in user's id when the arguments lack the key.
            long userId = bundle.getLong(KEY_USER_ID, LoginHelper.getUserId());
            getUserDetailView().setUserId(userId);
        }
    }

    @Override
    protected void initViews() {
        scrollableLayout = findView(R.id.scrollView);
    }

    @Override
    protected void onArgumentsReady(@Nullable Bundle savedInstanceState){
        super.onArgumentsReady(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The three pages are built here with the user id the delegate holds at this moment, so
        // the id must be set before this call.
        getUserDetailView().bindViews();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The state view is set up before initData, whose retry binding and load callback both
        // read hostFragment.getStateView().
        getUserDetailView().initStateView(scrollableLayout);
        getUserDetailView().initData(savedInstanceState);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_user_detail;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the child views of the pager and the root layout once the fragment's view is
        // gone.
        getUserDetailView().releaseViews();
    }

    @Override
    public int getRightIconResId() {
        return R.drawable.ic_more_selector;
    }

    /**
     * Returns null. As a protected method it can be overridden to supply the presenter that
     * createPresenter returns.
     */
    protected UserDetailPresenter buildPresenter(){
        return null;
    }




    public UserDetailFragment setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }



    public interface Callback{
        void onCallback();
    }

}
