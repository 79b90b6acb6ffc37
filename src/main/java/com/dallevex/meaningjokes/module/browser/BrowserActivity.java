/*
 * Shows a URL passed in the launching intent inside a WebView, under a title bar with back, close
 * and copy buttons. initViews relies on title, url and hideCopy already having been read by
 * initRootFragment. It then configures the WebView settings, attaches the chrome, download and
 * navigation clients, writes login cookies for the URL and loads it. The package-private fields
 * are shared with the listener classes in this package, and back presses walk the WebView history
 * before leaving.
 */
package com.dallevex.meaningjokes.module.browser;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dallevex.keke.common.app.base.BaseActivity;
import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.ui.widget.MarqueTextView;
import com.dallevex.keke.common.utils.storage.AppConfig;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.biz.net.retrofit.RequestHeaders;
import com.dallevex.meaningjokes.module.login.LoginHelper;

public class BrowserActivity extends BaseActivity {
    /**
     * Intent extra keys: the title shown in the bar, the page URL, and a boolean that hides the
     * copy button when true.
     */
    public static final String EXTRA_TITLE = "web_title";
    public static final String EXTRA_URL = "web_url";
    public static final String EXTRA_HIDE = "web_hide";

    /**
     * Title from the intent; when it is empty, BrowserChromeClient fills the bar with the page's
     * own title instead.
     */
    String title;
    /**
     * Starting URL from the intent; CopyClickListener copies it, and BrowserDownloadListener
     * checks it for an image suffix.
     */
    String url;
    private boolean hideCopy;

    private ImageButton backButton;
    private ImageButton closeButton;
    private ImageButton copyButton;

    MarqueTextView titleView;
    private WebView webView;
    ImageView webImage;
    ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    private void configureWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE sends every load to the network, and together with clearCache in
        // bindWebViewListeners, earlier responses are not reused.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);// 设置HTML5 Application Cache缓存是否可用
        settings.setDomStorageEnabled(true);// 启用或禁用DOM缓存
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 设置js可以直接打开窗口，如window.open()，默认为false
        settings.setSupportMultipleWindows(true);
        settings.setSavePassword(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // 移除系统注入的JS接口
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    private void bindWebViewListeners() {
        webView.setDownloadListener(new BrowserDownloadListener(this));
        webView.setWebChromeClient(new BrowserChromeClient(this));
        webView.clearCache(true); //防止js缓存

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书校验失败时中止加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //在WebView中尽可能的使用WebView来加载新的网页
                view.loadUrl(url);
                // Returning true marks the URL as handled, so links stay in this WebView instead
                // of going to another app; the loadUrl above does the navigation.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
    }

    /**
     * Writes login cookies for the URL into the WebView cookie store so that pages see the app
     * user's identity. It is skipped unless the user is logged in and authenticated, any exception
     * is only logged, and the page loads either way.
     */
    private void syncCookies(Context context, String url) {//webView和okhttp之间cookies转换
        try {
            String cookieDomain = "";
            // Debuggable builds scope cookies to the test H5 domain, and all other builds to the
            // production one.
            if (!AppConfig.isDebuggable()) {
                cookieDomain = BaseApp.app.getString(R.string.h5_domain);
            } else {
                cookieDomain = BaseApp.app.getString(R.string.test_h5_domain);
            }

            if (LoginHelper.isLoggedInAndAuthed()) {
                Logger.debug("webview: webView.syncCookie.url", url);
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                //移除
                cookieManager.removeSessionCookie();//移除
                // Clears every stored cookie, not only those for this domain, so the store
                // afterwards holds just the values written below.
                cookieManager.removeAllCookie();//移除

                String oldCookie = cookieManager.getCookie(url);
                if (oldCookie != null) {
                    Logger.debug("webview: webView.syncCookieOutter.oldCookie", oldCookie);
                }
                // path=/ 使cookie作用于该域名下的所有路径
                String cookieSuffix = ";domain=" + cookieDomain + ";path=/";
                if (LoginHelper.isLoggedInAndAuthed()) {
                    String uaValue = RequestHeaders.getUserAgent();
                    // Each cookie is a name=value pair plus the shared suffix, for example
                    // jk_did=abc;domain=<h5 domain>;path=/.
                    String ua = "X-UA=" + uaValue + cookieSuffix;
                    cookieManager.setCookie(url, ua);

                    String did = "jk_did=" + RequestHeaders.getDeviceId() + cookieSuffix;
                    cookieManager.setCookie(url, did);

                    String uid = LoginHelper.getJkUid();
                    if (!TextUtils.isEmpty(uid)) {
                        String jk_uid = "jk_uid=" + uid + cookieSuffix;
                        cookieManager.setCookie(url, jk_uid);
                    }
                }

                // Before API 21, writes reach storage through CookieSyncManager.sync; from API 21
                // on, CookieManager.flush persists them.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }

                String newCookie = cookieManager.getCookie(url);
                if (newCookie != null) {
                    Logger.debug("webview: webView.syncCookie.newCookie", newCookie);
                }
            }
        } catch (Exception e) {
            Logger.error("webview: webView.syncCookie failed", e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Back goes to the previous page in the WebView when it has history; only when there is none
     * does the activity's default back run.
     */
    @Override
    public void onBackPressedSupport() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }

    /**
     * Before the base onDestroy runs, the WebView is detached from its parent, blanked, stopped,
     * unhooked from its clients and destroyed; the field is then nulled so the null check in
     * onBackPressedSupport skips it.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void initRootFragment(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Missing string extras leave title and url null, and a missing boolean reads false,
            // which keeps the copy button visible.
            title = getIntent().getExtras().getString(EXTRA_TITLE);
            url = getIntent().getExtras().getString(EXTRA_URL);
            hideCopy = getIntent().getExtras().getBoolean(EXTRA_HIDE);
        }
    }

    @Override
    protected void initViews() {
        titleView = (MarqueTextView) findViewById(R.id.comm_title_tv);
        backButton = (ImageButton) findViewById(R.id.comm_back_btn);
        closeButton = (ImageButton) findViewById(R.id.comm_close_btn);
        copyButton = (ImageButton) findViewById(R.id.comm_copy_btn);
        webView = (WebView) findViewById(R.id.webview);
        webImage = (ImageView) findViewById(R.id.web_img);
        progressBar = (ProgressBar) findViewById(R.id.web_progress);

        if (hideCopy) {
            copyButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        backButton.setOnClickListener(new BackClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
        copyButton.setOnClickListener(new CopyClickListener(this));
        // Settings and clients are in place before cookies are written and the first load starts;
        // an empty url loads nothing.
        configureWebSettings();
        bindWebViewListeners();
        syncCookies(this, url);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
