/*
 * Base fragment whose onCreateView inflates getLayoutId, or else uses createRootView, and then
 * runs the subclass hooks readArguments, initViews, onArgumentsReady, initListeners and
 * afterViewCreated in that order. An optional PageStateController drives the loading, empty and
 * error helpers; until initStateView is called those helpers do nothing. Loading-dialog calls are
 * passed to the host activity, which these casts require to be a BaseActivity, and the soft
 * keyboard is hidden when the view is destroyed.
 */
package com.dallevex.keke.common.app.base;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.keke.common.R;
import com.dallevex.keke.common.ui.state.PageStateController;
import com.dallevex.keke.common.utils.toast.ToastUtils;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends SupportFragment {
    private ViewGroup container;
    private View rootView;
    protected PageStateController stateView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A positive layout id wins; 0 or a negative id falls back to createRootView.
        if (getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            rootView = createRootView();
        }
        // Stops at once when neither source gives a view, rather than returning null to the
        // framework.
        if (rootView == null) {
            throw new RuntimeException("both the getLayoutResourceId and getLayoutRootView is null");
        }
        this.container = container;
        // readArguments runs before the views exist and onArgumentsReady after them; both get the
        // same getArguments(), which may be null.
        readArguments(getArguments());
        initViews();
        onArgumentsReady(getArguments());
        initListeners();
        afterViewCreated();
        return rootView;
    }

    protected void onArgumentsReady(@Nullable Bundle bundle) {

    }

    protected void afterViewCreated() {

    }


    @Nullable
    public PageStateController getStateView() {
        return stateView;
    }

    /**
     * 子类如需使用加载中。。。页面，务必复写此方法且调用
     */
    public void initStateView(View view) {
        this.stateView = new PageStateController(view);
    }


    public View getRootView() {
        return rootView;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }



    public void postEvent(Object object) {
        if (object != null) {
            EventBus.getDefault().post(object);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Returns null when called before onCreateView has set rootView.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    /**
     * 显示加载中页面
     */
    protected void showLoadingView() {
        if (stateView != null) {
            stateView.showLoading();
        }
    }

    /**
     * 隐藏加载loadingView
     */
    public void hideLoadingView() {
        if (stateView != null) {
            stateView.showContent();
        }
    }

    /**
     * 显示空页面
     */
    protected void showEmpty(String msg, View.OnClickListener onClickListener) {
        if (stateView != null) {
            // A null or empty msg becomes the no-data string; the last argument is true here and
            // false in showError.
            msg = TextUtils.isEmpty(msg) ? BaseApp.app.getString(R.string.no_data) : msg;
            stateView.showError(msg, R.drawable.ic_no_data, onClickListener, true);
        }
    }

    /**
     * 显示空页面展示自定义图表
     */
    protected void showEmptyWithIcon(String msg, @DrawableRes int icon, View.OnClickListener onClickListener) {
        if (stateView != null) {
            msg = TextUtils.isEmpty(msg) ? BaseApp.app.getString(R.string.no_data) : msg;
            stateView.showError(msg, icon, onClickListener, true);
        }
    }

    /**
     * 显示异常页面
     */
    protected void showError(String msg, View.OnClickListener onClickListener) {
        if (stateView != null) {
            // Same fallback, using the error string and the no-network icon.
            msg = TextUtils.isEmpty(msg) ? BaseApp.app.getString(R.string.no_data_error) : msg;
            stateView.showError(msg, R.drawable.ic_no_net, onClickListener, false);
        }
    }

    protected abstract void readArguments(Bundle bundle);

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract int getLayoutId();

    protected abstract View createRootView();

    public void handleBackPressed() {
        if (_mActivity != null) {
            _mActivity.onBackPressed();
        }
    }

    public void finishActivity() {
        if (_mActivity != null) {
            _mActivity.finish();
        }
    }

    public void showActivityLoading() {
        if (_mActivity != null) {
            ((BaseActivity) BaseFragment.this._mActivity).showLoading();
        }
    }

    public void showActivityLoadingWithText(String text) {
        if (_mActivity != null) {
            ((BaseActivity) BaseFragment.this._mActivity).showLoadingWithText(text);
        }
    }

    public void dismissActivityLoading() {
        // Skips the call when the host is finishing or destroyed; DismissLoadingRunnable checks
        // again when it runs.
        if (_mActivity != null && !(((BaseActivity) BaseFragment.this._mActivity).isFinishingOrDestroyed())) {
            ((BaseActivity) BaseFragment.this._mActivity).dismissLoading();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard when the view is torn down.
        hideSoftInput();
    }

    public void showInput(View view) {
        super.showSoftInput(view);
    }

    @Nullable
    public BaseFragment getParentBaseFragment() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof BaseFragment) {
            return (BaseFragment) parentFragment;
        }
        return null;
    }

    @Nullable
    public BaseFragment getGrandParentBaseFragment() {
        // Looks two levels up and returns null when there is no direct parent or the grandparent
        // is not a BaseFragment.
        Fragment directParent = getParentFragment();
        if (directParent == null) {
            return null;
        }
        Fragment parentFragment = directParent.getParentFragment();
        if (parentFragment instanceof BaseFragment) {
            return (BaseFragment) parentFragment;
        }
        return null;
    }

    protected void onFragmentInvisible() {}

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // The visibility hooks run after the fragmentation library has done its own handling.
        onFragmentInvisible();
    }

    protected void onFragmentVisible() {}

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        onFragmentVisible();
    }

    protected void showToast(@NonNull String message) {
        ToastUtils.show(message);
    }
}
