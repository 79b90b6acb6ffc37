/*
 * ImageView that draws crop rectangles over a fit-centred image and lets a drag move the selected
 * one. Rectangles are kept in view coordinates, and imageBounds maps the drawable's size through
 * the image matrix so callers can clamp rectangles or convert them back to bitmap pixels.
 */
package com.dallevex.keke.common.takephoto.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the source image (fit centre) with crop rectangles; the area outside the selected one is
 * dimmed and a drag moves it within the image.
 */
class CropView extends ImageView {
    /**
     * Package-visible so CropAdapter can fill it; onDraw and onTouchEvent both iterate it.
     */
    final List<CropItem> items = new ArrayList<>();
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;

    CropView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels converted to pixels.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * The image bounds in view coordinates.
     */
    RectF imageBounds() {
        // With no drawable the result is an empty rectangle at the padding offset.
        RectF bounds = new RectF(0, 0, getDrawable() == null ? 0 : getDrawable().getIntrinsicWidth(),
                getDrawable() == null ? 0 : getDrawable().getIntrinsicHeight());
        Matrix matrix = getImageMatrix();
        matrix.mapRect(bounds);
        // The image matrix does not include padding, so the offset is added to reach view
        // coordinates.
        bounds.offset(getPaddingLeft(), getPaddingTop());
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CropItem item : items) {
            RectF r = item.rect;
            if (item.isSelected()) {
                // Four bands dim everything but the selected rectangle: full width above and below
                // it, and the two sides between its top and bottom.
                canvas.drawRect(0, 0, getWidth(), r.top, dimPaint);
                canvas.drawRect(0, r.bottom, getWidth(), getHeight(), dimPaint);
                canvas.drawRect(0, r.top, r.left, r.bottom, dimPaint);
                canvas.drawRect(r.right, r.top, getWidth(), r.bottom, dimPaint);
            }
            canvas.drawRect(r, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If several items are selected the last one wins; with none, the touch falls back to
        // ImageView handling.
        CropItem selected = null;
        for (CropItem item : items) {
            if (item.isSelected()) {
                selected = item;
            }
        }
        if (selected == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Consuming DOWN is what makes the following MOVE events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves by the delta since the last event, so the rectangle follows the finger
                // without jumping to it.
                selected.moveBy(event.getX() - lastX, event.getY() - lastY, imageBounds());
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /**
     * One crop rectangle in view coordinates.
     */
    static class CropItem {
        final RectF rect;
        private boolean selected;

        CropItem(RectF rect) {
            this.rect = rect;
        }

        void setSelected(boolean selected) {
            this.selected = selected;
        }

        boolean isSelected() {
            return selected;
        }

        void moveBy(float dx, float dy, RectF bounds) {
            // Clamps each delta so the rectangle stays inside bounds; e.g. left 10 in bounds
            // starting at 0 with dx -30 moves by only -10.
            dx = Math.max(bounds.left - rect.left, Math.min(dx, bounds.right - rect.right));
            dy = Math.max(bounds.top - rect.top, Math.min(dy, bounds.bottom - rect.bottom));
            rect.offset(dx, dy);
        }
    }
}
