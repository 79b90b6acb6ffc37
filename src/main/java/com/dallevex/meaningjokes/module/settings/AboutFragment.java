/*
 * Shows the About screen: a version label and three links, each opening a page through
 * JokeNavigator. The terms link opens a bundled asset file. The other two open URLs read from
 * string resources when the fragment is built. In debug mode the version label also shows the
 * version code and the logged-in user id.
 */
package com.dallevex.meaningjokes.module.settings;

import android.os.Bundle;
import android.widget.TextView;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.utils.storage.AppConfig;
import com.dallevex.keke.common.utils.AppUtils;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.base.BasePresenter;
import com.dallevex.meaningjokes.base.PageMarker;
import com.dallevex.meaningjokes.base.ToolbarLayoutFragment;
import com.dallevex.meaningjokes.module.login.LoginHelper;

public class AboutFragment extends ToolbarLayoutFragment implements PageMarker {

    /**
     * Page bundled inside the APK's assets folder, used by ServiceClickListener rather than a
     * remote URL.
     */
    public static final String SERVICE_URL = "file:///android_asset/service.html";

    private TextView versionText;
    private TextView dzText;

    private TextView yyText;

    private TextView hyText;

    /**
     * Both URLs are read from string resources when the fragment is constructed, so
     * BaseApp.app must already be set by then.
     */
    String huanjuServiceUrl = BaseApp.app.getString(R.string.huanju_service_url);
    /**
     * Read by HyClickListener when its link is tapped; huanjuServiceUrl is read the same way by
     * HuanjuClickListener.
     */
    String hyServiceUrl = BaseApp.app.getString(R.string.hy_service_url);

    @Override
    protected DisposableHolder createPresenter() {
        return newPresenter();
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        versionText = (TextView) findView(R.id.version);
        dzText = (TextView) findView(R.id.dz_tv);
        yyText = (TextView) findView(R.id.yy_tv);
        hyText = (TextView) findView(R.id.hy_tv);
        // Each listener keeps this fragment so it can reach _mActivity and the URL fields when
        // clicked.
        dzText.setOnClickListener(new ServiceClickListener(this));
        yyText.setOnClickListener(new HuanjuClickListener(this));
        hyText.setOnClickListener(new HyClickListener(this));
        String versionName = AppUtils.getVersionName();
        // Only debuggable builds get the longer label; release builds show just the version name.
        if (AppConfig.isDebuggable()) {
            try {
                int versionCode = _mActivity.getPackageManager().getPackageInfo(
                        _mActivity.getPackageName(), 0).versionCode;
                // With version name 2.1 and code 37 the label becomes "V2.1-37", then a new line
                // with the user id.
                versionName = AppUtils.getVersionName() + "-" + versionCode;
                versionName += "\n" + LoginHelper.getUserId();
            } catch (Exception e) {
                // If the package lookup fails, versionName keeps whatever it held before the
                // throw, so the label still shows.
                Logger.e(this, "get version code fail: %s", e);
            }
        }
        versionText.setText("V" + versionName);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_about;
    }

    protected BasePresenter newPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public String getTitle() {
        return getString(R.string.setting_about);
    }
}
