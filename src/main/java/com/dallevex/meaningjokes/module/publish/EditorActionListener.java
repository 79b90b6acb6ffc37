/*
 * Reports an editor action as handled only when it comes from an Enter key event; a null event or
 * any other key returns false, so the widget's own handling applies.
 */
package com.dallevex.meaningjokes.module.publish;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final PublishFragment fragment;

    EditorActionListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
