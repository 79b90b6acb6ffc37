package com.dallevex.meaningjokes.module.dzdetail;

import android.view.View;

/**
 * Hands the back tap to DZDetailFragment.handleBackPressed; holds no state itself.
 */
class BackClickListener implements View.OnClickListener {
    final DZDetailFragment fragment;

    BackClickListener(DZDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleBackPressed();
    }
}
