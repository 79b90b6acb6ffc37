/*
 * Download handler that, instead of saving files, shows image downloads in the activity's image
 * view.
 */
package com.dallevex.meaningjokes.module.browser;

import android.view.View;
import android.webkit.DownloadListener;

import com.dallevex.keke.common.ui.glide.GlideImageLoader;

class BrowserDownloadListener implements DownloadListener {
    final BrowserActivity activity;

    BrowserDownloadListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // An image is assumed when the MIME type is octet-stream and the activity's starting URL,
        // not the download URL, ends in png or jpg; anything else hides the view.
        if (mimetype.contains("application/octet-stream") && (activity.url.endsWith("png") || activity.url.endsWith("jpg"))) {
            activity.webImage.setVisibility(View.VISIBLE);
            GlideImageLoader.with(activity.webImage).load(url, -1);
        } else {
            activity.webImage.setVisibility(View.GONE);
        }
    }
}
