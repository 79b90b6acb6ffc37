/*
 * Positive-button handler of the dialog shown on back while uploading; it pops the page even
 * though the upload panel reports work in progress.
 */
package com.dallevex.meaningjokes.module.publish;

import android.view.View;

class PopClickListener implements View.OnClickListener {
    final PublishFragment fragment;

    PopClickListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pop();
    }
}
