/*
 * Settings screen that wires item views to small listener classes, each holding this fragment.
 * Clearing the cache flows through ClearClickListener, the confirm dialog, ClearConfirmListener,
 * then ClearCacheTask on a worker thread, which calls clearCache and posts ClearDoneTask. Each
 * onResume starts CacheSizeTask, which calls calculateCacheSize off the UI thread and posts
 * CacheSizeUiTask to update clearItem. Logout goes through showLogoutDialog and
 * LogoutConfirmListener.
 */
package com.dallevex.meaningjokes.module.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.keke.common.utils.FileUtils;
import com.dallevex.keke.common.utils.ThreadUtils;
import com.dallevex.keke.common.utils.storage.AppConfig;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.base.ToolbarLayoutFragment;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.ui.DialogBuilder;
import com.dallevex.meaningjokes.ui.widget.CommonItemView;

import java.io.File;

public class SettingFragment extends ToolbarLayoutFragment implements SettingsView {

    private CommonItemView wifiItem;
    private CommonItemView aboutItem;
    /**
     * Package-private so CacheSizeUiTask and ClearDoneTask can set its text.
     */
    CommonItemView clearItem;
    private CommonItemView feedbackItem;
    private TextView logoutButton;

    @Override
    protected DisposableHolder createPresenter() {
        return newPresenter();
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        wifiItem = (CommonItemView) findView(R.id.setting_wifi);
        aboutItem = (CommonItemView) findView(R.id.setting_about);
        clearItem = (CommonItemView) findView(R.id.setting_clear);
        feedbackItem = (CommonItemView) findView(R.id.setting_feedback);
        logoutButton = (TextView) findView(R.id.setting_logout);
        //判断是否登陆
        if (LoginHelper.isLoggedInAndAuthed()) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }
        // The switch mirrors the stored preference, which reads as true when unset.
        if (WifiAutoPlayPrefs.isWifiAutoPlay()) {
            wifiItem.setSwitch(true);
        } else {
            wifiItem.setSwitch(false);
        }
    }

    @Override
    protected void initListeners() {
        wifiItem.setSwitchListener(new WifiSwitchListener(this));
        aboutItem.setOnClickListener(new AboutClickListener(this));
        clearItem.setOnClickListener(new ClearClickListener(this));
        feedbackItem.setOnClickListener(new FeedbackClickListener(this));
        logoutButton.setOnClickListener(new LogoutClickListener(this));
        // Debug controls are attached last and only appear in snapshot or debuggable builds.
        setupDebugTools();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The size is measured again on every resume, so the label catches up after leaving and
        // returning.
        ThreadUtils.execute(new CacheSizeTask(this));
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_setting;
    }

    @Override
    public String getTitle() {
        return getString(R.string.setting);
    }

    protected SettingPresenter newPresenter() {
        return new SettingPresenter(this);
    }

    /**
     * Builds a two-button dialog. Cancel has no listener and only closes it, while the logout
     * button runs LogoutConfirmListener.
     */
    final void showLogoutDialog() {
        DialogBuilder.create(_mActivity).setText(getString(R.string.logout_msg)).
                setNegative("取消", null).
                setPositive(getString(R.string.logout), new LogoutConfirmListener(this)).
                configText(new LogoutDialogConfig(this)).setWidth(DialogBuilder.WIDTH).
                setGravity(DialogBuilder.GRAVITY).
                show();
    }

    /**
     * Called from CacheSizeTask on a worker thread. It returns the byte total of the internal
     * cache folder plus the external cache folder.
     */
    final long calculateCacheSize() {
        File cacheDir = _mActivity.getCacheDir();
        File appDir = cacheDir.getParentFile();
        // The "cache" folder is found by name under the app data folder, which is the parent of
        // getCacheDir.
        long internalCache = FileUtils.getDirSize(new File(appDir, "cache"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // The external cache size is added only on API 8 and later, where getExternalCacheDir
            // exists.
            internalCache += FileUtils.getDirSize(_mActivity.getExternalCacheDir());
        }
        return internalCache;
    }

    /**
     * Cancel just closes the dialog, while "清除" runs ClearConfirmListener, which clears on a
     * worker thread.
     */
    public void showClearCacheDialog() {
        DialogBuilder.create(_mActivity).setText(getString(R.string.clear_cache))
                .configText(new ClearDialogConfig(this))
                .setNegative("取消", null).setPositive("清除", new ClearConfirmListener(this))
                .setWidth(DialogBuilder.WIDTH)
                .setGravity(DialogBuilder.GRAVITY)
                .show();
    }

    /**
     * Runs on a worker thread from ClearCacheTask. It deletes the internal cache folder, the
     * WebView database files and the external cache folder.
     */
    final void clearCache() {
        File cacheDir = _mActivity.getCacheDir();
        if (null != cacheDir && cacheDir.exists()) {
            // Works from the parent of the cache folder, so deleteCacheDir can find the folder
            // named "cache" there.
            File dir = new File(cacheDir.getParent());
            if (dir.exists()) {
                deleteCacheDir(dir);
            }
        }
        // Each WebView database is deleted along with its -shm and -wal companion files.
        _mActivity.deleteDatabase("webview.db");
        _mActivity.deleteDatabase("webview.db-shm");
        _mActivity.deleteDatabase("webview.db-wal");
        _mActivity.deleteDatabase("webviewCache.db");
        _mActivity.deleteDatabase("webviewCache.db-shm");
        _mActivity.deleteDatabase("webviewCache.db-wal");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            File externalCacheDir = _mActivity.getExternalCacheDir();
            if (null != externalCacheDir) {
                // The new path appends the current milliseconds to the old one, for example
                // ".../cache" becoming ".../cache12345". The folder is renamed, then the renamed
                // copy is deleted.
                File recycled = new File(externalCacheDir.getAbsolutePath() + System.currentTimeMillis());
                externalCacheDir.renameTo(recycled);
                FileUtils.deleteDir(recycled);
            }
        }
    }


    /**
     * Deletes only entries of dir named exactly "cache". All other entries are left alone.
     */
    private void deleteCacheDir(File dir) {
        final String[] list = dir.list();
        final int length = list.length;
        for (int i = 0; i < length; ++i) {
            if (list[i].equals("cache")) {
                FileUtils.deleteDir(new File(dir, list[i]));
            }
        }
    }

    private void setupDebugTools() {
        // The controls show in snapshot builds even when debug mode is off, so it can be switched
        // on there.
        if (AppConfig.isSnapshotBuild || AppConfig.isDebuggable()) {
            CheckBox button = (CheckBox) findView(R.id.test_mode);
            button.setVisibility(View.VISIBLE);
            // The checked state is set before the listener is attached, so this first call does
            // not trigger DebugSwitchListener.
            button.setChecked(AppConfig.isDebuggable());
            button.setOnCheckedChangeListener(new DebugSwitchListener(this));
            TextView txtDebug = (TextView) findView(R.id.txtDebug);
            txtDebug.setVisibility(View.VISIBLE);
            txtDebug.setOnClickListener(new DebugClickListener(this));
        }
    }
}
