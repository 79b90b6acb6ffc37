/*
 * Draws one horizontal dashed line through the view's vertical centre, using a colour resource, a
 * 4px stroke and a 5px-on, 15px-off dash pattern.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.dallevex.meaningjokes.R;

public class DashLineView extends View {

    private Paint paint;
    private Path path;
    /**
     * Only the attribute-taking constructor is defined, which is the one used when inflating from
     * XML.
     */
    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.color_aa));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setPathEffect(new DashPathEffect(new float[]{5, 15}, 0));
        path = new Path();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division: for example, a height of 9 puts the line at y 4.
        int centerY = getHeight() / 2;
        // The path is reused across draws and reset each time, so after a resize the line is
        // redrawn rather than a second line being added.
        path.reset();
        path.moveTo(0, centerY);
        path.lineTo(getWidth(), centerY);
        canvas.drawPath(path, paint);
    }

}
