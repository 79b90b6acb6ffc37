/*
 * Forwards a tap on its view to DZDetailFragment.downloadVideo, keeping only the fragment given at
 * construction.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final DZDetailFragment fragment;

    DownloadClickListener(DZDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.downloadVideo();
    }
}
