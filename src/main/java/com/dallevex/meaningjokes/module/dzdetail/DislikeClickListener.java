package com.dallevex.meaningjokes.module.dzdetail;

import android.view.View;

/**
 * Hands the tap to DZDetailFragment.dislikeJoke; holds no state itself.
 */
class DislikeClickListener implements View.OnClickListener {
    final DZDetailFragment fragment;

    DislikeClickListener(DZDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dislikeJoke();
    }
}
