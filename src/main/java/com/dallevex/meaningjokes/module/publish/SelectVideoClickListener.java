/*
 * Handler for the add-video area; openVideoPicker opens the picker only while no preview is
 * showing.
 */
package com.dallevex.meaningjokes.module.publish;

import android.view.View;

class SelectVideoClickListener implements View.OnClickListener {
    final PublishFragment fragment;

    SelectVideoClickListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openVideoPicker();
    }
}
