/*
 * An ImageView whose animated drawable runs only after an explicit start() call and is stopped
 * when the view is detached from its window, so the animation does not keep running off screen.
 */
package com.dallevex.keke.common.ui.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that runs its drawable's animation when that drawable is Animatable.
 */
public class AnimatableView extends ImageView {

    public AnimatableView(Context context) {
        super(context);
    }

    public AnimatableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Drawables that are not Animatable are ignored. Call this after setting the drawable, because
     * a drawable set later is not started automatically.
     */
    public void start() {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here ends the animation whenever the view is removed, even if start() was never
        // paired with a stop call.
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        super.onDetachedFromWindow();
    }
}
