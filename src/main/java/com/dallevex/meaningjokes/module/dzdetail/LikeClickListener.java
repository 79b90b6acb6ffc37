/*
 * Forwards a tap on its view to DZDetailFragment.likeJoke, keeping only the fragment given at
 * construction.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import android.view.View;

class LikeClickListener implements View.OnClickListener {
    final DZDetailFragment fragment;

    LikeClickListener(DZDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.likeJoke();
    }
}
