/*
 * Handler for the toolbar's right-hand publish text; saveJoke validates the input and starts the
 * upload.
 */
package com.dallevex.meaningjokes.module.publish;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final PublishFragment fragment;

    SaveClickListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveJoke();
    }
}
