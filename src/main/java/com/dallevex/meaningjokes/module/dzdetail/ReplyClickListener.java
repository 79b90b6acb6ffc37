package com.dallevex.meaningjokes.module.dzdetail;

import android.view.View;

/**
 * Hands the tap to DZDetailFragment.replyJoke; holds no state itself.
 */
class ReplyClickListener implements View.OnClickListener {
    final DZDetailFragment fragment;

    ReplyClickListener(DZDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.replyJoke();
    }
}
