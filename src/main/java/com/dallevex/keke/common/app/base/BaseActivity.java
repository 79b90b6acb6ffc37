/*
 * Base activity that runs a fixed setup order in onCreate: layout, the content-set callback, the
 * root fragment built from the intent extras, views, arguments, listeners, after-init and data
 * loading, and last the status bar tint. It holds a set of Rx subscriptions, created when first
 * needed and disposed in onDestroy. It also holds one loadingDialog field, which the package's
 * show and dismiss runnables create and clear on the UI thread. Resume and pause are reported to
 * StatTracker, and both finish() and fragment transitions use slide animations.
 */
package com.dallevex.keke.common.app.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.dallevex.keke.common.R;
import com.dallevex.keke.common.ui.widget.LoadingDialog;
import com.dallevex.keke.common.utils.StatusBarUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import module.dddz.report.event.StatTracker;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends SupportActivity {
    private CompositeDisposable compositeDisposable;

    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView here, so the subclass sets its own content.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        //View 创建完成回调
        onContentViewSet();
        // The root fragment is created before initViews, so subclasses can reach it there; the
        // extras passed may be null.
        if (getIntent() != null) {
            initRootFragment(getIntent().getExtras());
        }
        //加载组件
        initViews();
        //参数全部准备完成
        onArgumentsReady(getIntent().getExtras());
        //事件监听
        bindListeners();
        //初始化结束
        afterInit();
        //加载数据
        loadData();

        // Runs after every setup hook; override useStatusBarTint to return false to keep the
        // theme's status bar.
        if (useStatusBarTint()) {
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.app_fg));
            StatusBarUtils.setLightStatusBar(this, true);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    protected boolean isSlideAnimEnabled() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the closing transition uses these slide animations
        // instead of the default one.
        if (isSlideAnimEnabled()) {
            overridePendingTransition(R.anim.finish_slide_in_right, R.anim.finish_slide_out_left);
        }
    }

    protected FragmentManager getFragmentManagerCompat() {
        return getSupportFragmentManager();
    }

    /**
     * The isRegistered check makes repeated calls harmless, since EventBus throws when the same
     * subscriber is registered twice.
     */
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

    /**
     * A null object is dropped instead of posted.
     */
    public void postEvent(Object object) {
        if (object != null) {
            EventBus.getDefault().post(object);
        }
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException where the result is used.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) super.findViewById(id);
    }

    protected boolean useStatusBarTint() {
        return true;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return buildSlideAnimator();
    }

    /**
     * Enter and exit apply when a fragment is pushed, and pop enter and pop exit when going back;
     * pop enter uses the same animation as finish().
     */
    private FragmentAnimator buildSlideAnimator() {
        FragmentAnimator fragmentAnimator = new FragmentAnimator();
        fragmentAnimator.setEnter(R.anim.slide_in_right);
        fragmentAnimator.setExit(R.anim.finish_slide_out_left);
        fragmentAnimator.setPopEnter(R.anim.finish_slide_in_right);
        fragmentAnimator.setPopExit(R.anim.slide_out_left);
        return fragmentAnimator;
    }

    protected Context getActivityContext() {
        return BaseActivity.this;
    }

    public boolean isFinishingOrDestroyed() {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1); on older devices only isFinishing
        // is checked.
        return isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed());
    }

    protected abstract void initRootFragment(Bundle bundle);

    protected abstract void initViews();

    protected abstract void bindListeners();

    protected void onArgumentsReady(@Nullable Bundle bundle) {

    }

    protected void afterInit() {

    }

    protected void loadData() {

    }

    protected void onContentViewSet() {

    }

    protected abstract int getLayoutId();

    /**
     * The work is posted with runOnUiThread, so this can be called from any thread; the runnable
     * shows nothing if a dialog is already stored.
     */
    public void showLoading() {
        runOnUiThread(new ShowLoadingRunnable(this));
    }

    public void showLoadingWithText(final String text) {
        runOnUiThread(new ShowLoadingMessageRunnable(this, text));
    }

    public void dismissLoading() {
        runOnUiThread(new DismissLoadingRunnable(this));
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it at once, so a new container is
     * made after clearDisposables has run.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public void clearDisposables() {
        if (compositeDisposable != null) {
            // All added subscriptions are disposed; the field keeps the disposed container until
            // the next addDisposable replaces it.
            compositeDisposable.dispose();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume and each pause is reported to StatTracker with this activity.
        StatTracker.getInstance(this).onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatTracker.getInstance(this).onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are disposed before super.onDestroy runs.
        clearDisposables();
        super.onDestroy();
    }
}
