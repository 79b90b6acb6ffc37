package com.dallevex.meaningjokes.module.splash;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.github.mzule.activityrouter.router.Routers;
import com.dallevex.keke.common.app.base.BaseActivity;
import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.utils.PermissionUtils;
import com.dallevex.meaningjokes.biz.constant.PermissionCodes;
import com.dallevex.meaningjokes.module.config.GlobalConfigUtil;
import com.dallevex.meaningjokes.ui.DialogUtils;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Entry activity of the app.
 * Opens the main page after a short delay once the permissions are granted.
 */
@com.github.mzule.activityrouter.annotation.Router({"launch", "joke"})
public class SplashActivity extends BaseActivity {

    public static final String TAG = "SplashActivity";
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        // No layout resource is given for this page.
        return 0;
    }

    @Override
    protected void initRootFragment(Bundle savedInstanceState) {
        Logger.info(TAG, getClass().getSimpleName() + ".onCreate");
        handleRouterIntent(getIntent());
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info(TAG, getClass().getSimpleName() + ".onNewIntent");

        setIntent(intent);
        handleRouterIntent(getIntent());
    }

    /**
     * If this page is the only activity of its task, the permissions are checked
     * and the main page is opened afterwards.
     * Otherwise the page is simply closed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs on every return to the page, so this check and the permission request
        // repeat each time.
        if (!isFirstLaunch()) {
            Logger.debug(TAG, "oncreate finish");
            finish();
        } else {
            checkPermissions();
        }
    }

    // True when this task holds exactly one activity. It also stays true when the task lookup
    // throws, so a failed lookup counts as a first launch.
    private boolean isFirstLaunch() {
        boolean firstLaunch = true;

        try {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
            // An empty task list throws here; the catch below leaves firstLaunch at true.
            ActivityManager.RunningTaskInfo taskInfo = taskInfos.get(0);
            firstLaunch = taskInfo.numActivities == 1;
        } catch (Throwable throwable) {
            Logger.error("SplashActivity::isFirst", "get running task fail : %s", throwable.toString());

        }

        return firstLaunch;
    }

    final void showPermissionDialog() {
        // Kept in a field so checkPermissions does not start a second request while this dialog is
        // showing.
        dialog = DialogUtils.showPermissionDialog(this, new DialogClickListener(this));
    }

    // The field is cleared only when a showing dialog is dismissed; a dialog already closed by
    // other means stays referenced.
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    // With the permissions already held, any leftover dialog is closed and navigation is
    // scheduled. Without them, a request is made only while no permission dialog is showing.
    private void checkPermissions() {

        if (PermissionUtils.hasPermissions(this, PermissionCodes.PERMISSIONS)) {
            dismissDialog();
            scheduleMainNavigation();
        } else if (dialog == null || !dialog.isShowing()) {
            // Request permission.
            AndPermission.with(this)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                    .onGranted(new PermissionGrantedAction(this))
                    .onDenied(new ShowDialogAction(this))
                    .start();
        }
    }

    // After permission granted, open the main page after a 700ms delay.
    final void scheduleMainNavigation() {
        // Reached again on each resume that finds the permissions held; the navigation an earlier
        // resume scheduled is cancelled first, so the main page opens once.
        clearDisposables();
        addDisposable(
                Observable.timer(700L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DelayedNavigateConsumer(this))
        );
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Remote configuration loading starts while the splash is on screen.
        GlobalConfigUtil.loadRemoteConfig();
    }

    @Override
    protected boolean isSlideAnimEnabled() {
        // The entry page opens without the slide transition.
        return false;
    }

    /**
     * handle router intent carrying a huyajoke:// url
     *
     * @param intent client intent
     */
    private void handleRouterIntent(Intent intent) {
        // Null when the intent carries no raw url; isSchemeUrl returns false for it.
        String rawUrl = intent.getStringExtra(Routers.KEY_RAW_URL);
        if (RouterUtil.isSchemeUrl(rawUrl)) {
            Logger.info(TAG, "huyajoke_scheme " + rawUrl);
            RouterUtil.routeIntent(this, intent);
            // The splash closes once the routed page has been opened.
            finish();
        }
    }
}
