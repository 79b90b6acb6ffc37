/*
 * Chrome client that feeds the page title and load progress back into BrowserActivity's views.
 */
package com.dallevex.meaningjokes.module.browser;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {
    final BrowserActivity activity;

    BrowserChromeClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        // The page title fills the bar only when the intent gave no title, so an explicit title is
        // never replaced.
        if (TextUtils.isEmpty(activity.title)) {
            activity.titleView.setText(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setVisibility(View.VISIBLE);
        // Progress runs from 0 to 100: below 100 the bar shows the value, and at 100 it is hidden.
        if (newProgress < 100) {
            activity.progressBar.setProgress(newProgress);
        } else {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
