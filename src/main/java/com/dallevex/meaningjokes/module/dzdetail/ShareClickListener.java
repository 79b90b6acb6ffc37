/*
 * Forwards a tap on its view to DZDetailFragment.shareJoke, keeping only the fragment given at
 * construction.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final DZDetailFragment fragment;

    ShareClickListener(DZDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareJoke();
    }
}
