/*
 * Wraps a CircleDialog.Builder behind chainable setters that forward one by one and return this.
 * The WIDTH and GRAVITY constants are public values; the builder applies a width or gravity only
 * when setWidth or setGravity is called.
 */
package com.dallevex.meaningjokes.ui;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;

import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigText;

/**
 * The app's confirm dialog: a CircleDialog.Builder with the app's default width and gravity.
 */
public class DialogBuilder {

    public static final float WIDTH = 0.8f;
    public static final int GRAVITY = Gravity.CENTER;

    private final CircleDialog.Builder builder;

    private DialogBuilder(Activity activity) {
        // The activity must really be a FragmentActivity, or this cast throws ClassCastException
        // before any dialog is built.
        builder = new CircleDialog.Builder((FragmentActivity) activity);
    }

    public static DialogBuilder create(Activity activity) {
        return new DialogBuilder(activity);
    }

    public DialogBuilder setText(String text) {
        builder.setText(text);
        return this;
    }

    public DialogBuilder setNegative(String text, View.OnClickListener listener) {
        builder.setNegative(text, listener);
        return this;
    }

    public DialogBuilder setPositive(String text, View.OnClickListener listener) {
        builder.setPositive(text, listener);
        return this;
    }

    public DialogBuilder configText(ConfigText configText) {
        builder.configText(configText);
        return this;
    }

    public DialogBuilder setWidth(float width) {
        builder.setWidth(width);
        return this;
    }

    public DialogBuilder setGravity(int gravity) {
        builder.setGravity(gravity);
        return this;
    }

    /**
     * Ends the chain: the wrapped builder shows the dialog, and this DialogBuilder returns nothing
     * further.
     */
    public void show() {
        builder.show();
    }
}
