/*
 * The checked flag of CompoundButton holds the state; progress is only the drawn thumb position.
 * When setChecked changes the state of an attached view, it records a start time, and onDraw
 * derives progress from the elapsed time, posting frames until 200 ms have passed; in every other
 * case progress jumps straight to the end. onDraw then blends the track colour and places the
 * thumb from progress.
 */
package com.dallevex.keke.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Toggle switch drawn as a rounded track with a round thumb. A tap toggles it (CompoundButton);
 * setChecked animates the thumb, setCheckedImmediately jumps.
 */
public class SwitchButton extends CompoundButton {
    private static final long ANIM_MS = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int onColor;
    private final int offColor;
    private final int thumbColor;
    /** 0 = off position, 1 = on position. */
    private float progress;
    private float animFrom;
    /**
     * -1 means no animation is running; otherwise this is the wall-clock start time in ms.
     */
    private long animStart = -1;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        onColor = context.getResources().getColor(com.dallevex.keke.common.R.color.keke_switch_on);
        offColor = context.getResources().getColor(com.dallevex.keke.common.R.color.keke_switch_off);
        thumbColor = context.getResources().getColor(com.dallevex.keke.common.R.color.keke_switch_thumb);
        setClickable(true);
        setBackground(null);
        setButtonDrawable(null);
        // Progress starts at the end that matches the initial checked state, so the first draw
        // plays no animation.
        progress = isChecked() ? 1f : 0f;
    }

    @Override
    public void setChecked(boolean checked) {
        // This is compared before super.setChecked updates isChecked; an unchanged state or a
        // detached view snaps instead of animating.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && isAttachedToWindow()) {
            // Starting from the current progress means a toggle during an animation reverses
            // smoothly from where the thumb is.
            animFrom = progress;
            animStart = System.currentTimeMillis();
        } else {
            progress = checked ? 1f : 0f;
            animStart = -1;
        }
        invalidate();
    }

    public void setCheckedImmediately(boolean checked) {
        super.setChecked(checked);
        progress = checked ? 1f : 0f;
        animStart = -1;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default is 48 by 28 dp plus padding, and resolveSize lets an exact or smaller size
        // from the parent take precedence.
        int w = resolveSize((int) (48 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animStart >= 0) {
            // Example: 50 ms into an animation from 0 towards checked, t = 0.25 and progress =
            // 0.25; once t reaches 1, animStart goes back to -1 and no more frames are posted.
            float t = Math.min(1f, (System.currentTimeMillis() - animStart) / (float) ANIM_MS);
            float target = isChecked() ? 1f : 0f;
            progress = animFrom + (target - animFrom) * t;
            if (t < 1f) {
                postInvalidateOnAnimation();
            } else {
                animStart = -1;
            }
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        float radius = height / 2f;

        paint.setColor(blend(offColor, onColor, progress));
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);

        float inset = height * 0.1f;
        float thumbRadius = radius - inset;
        // The thumb centre moves only along the straight part of the track: with width 96 and
        // height 56 px, radius is 28 and the centre travels from 28 to 28 + 40 = 68, with a thumb
        // radius of 28 - 5.6 = 22.4.
        float cx = left + radius + (right - left - 2 * radius) * progress;
        paint.setColor(thumbColor);
        canvas.drawCircle(cx, top + radius, thumbRadius, paint);
    }

    private static int blend(int from, int to, float f) {
        // Each 8-bit ARGB channel is interpolated on its own; at f = 0.5, 0xFF000000 and
        // 0xFFFFFFFF give 0xFF7F7F7F, because 127.5 is truncated to 127.
        int a = (int) (((from >>> 24) & 0xff) * (1 - f) + ((to >>> 24) & 0xff) * f);
        int r = (int) (((from >> 16) & 0xff) * (1 - f) + ((to >> 16) & 0xff) * f);
        int g = (int) (((from >> 8) & 0xff) * (1 - f) + ((to >> 8) & 0xff) * f);
        int b = (int) ((from & 0xff) * (1 - f) + (to & 0xff) * f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
