/*
 * Click handler for the delete icon over the preview; it opens the confirmation dialog rather than
 * deleting at once.
 */
package com.dallevex.meaningjokes.module.publish;

import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final PublishFragment fragment;

    ConfirmDeleteClickListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.confirmDelete();
    }
}
