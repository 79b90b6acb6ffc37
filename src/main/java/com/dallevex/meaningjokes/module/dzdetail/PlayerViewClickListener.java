package com.dallevex.meaningjokes.module.dzdetail;

import com.dallevex.keke.mediaplayer.Readiness;

class PlayerViewClickListener implements Readiness {
    final DZDetailFragment fragment;

    PlayerViewClickListener(DZDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A tap hides the progress panel when it is visible and shows it for 3 s otherwise. Always
     * returns true.
     */
    @Override
    public boolean onPlayerViewClick() {
        if (fragment.playerView.isProgressPanelVisible()) {
            fragment.playerView.hideProgressPanel();
        } else {
            fragment.playerView.showProgressPanel();
        }
        return true;
    }
}
