package com.dallevex.meaningjokes.module.dzdetail;

import android.view.View;

/**
 * Hands the tap to DZDetailFragment.openNewPage; holds no state itself.
 */
class NewPageClickListener implements View.OnClickListener {
    final DZDetailFragment fragment;

    NewPageClickListener(DZDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openNewPage();
    }
}
