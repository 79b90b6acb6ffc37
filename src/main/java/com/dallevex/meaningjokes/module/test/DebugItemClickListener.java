/*
 * List item click handler bound to a DebugActivity; onItemClick ignores the parent, view, position
 * and id it receives and takes no action.
 */
package com.dallevex.meaningjokes.module.test;

import android.view.View;
import android.widget.AdapterView;

class DebugItemClickListener implements AdapterView.OnItemClickListener {
    final DebugActivity activity;

    DebugItemClickListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
