/*
 * Positive-button handler of the delete confirmation dialog; deleteItem hides the preview and
 * clears the selected video.
 */
package com.dallevex.meaningjokes.module.publish;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final PublishFragment fragment;

    DeleteClickListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.deleteItem();
    }
}
