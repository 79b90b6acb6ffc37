/*
 * TextView hands each touch here with its text, and the method clicks the clickable span under the
 * finger on ACTION_UP. getInstance lazily creates one shared instance on its first call.
 */
package com.dallevex.meaningjokes.ui;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets a tap on a topic span reach the span, and leaves every other touch unhandled, so a text view
 * inside a clickable row still passes its taps to the row.
 */
public class TopicMovementMethod extends LinkMovementMethod {
    private static TopicMovementMethod instance;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new TopicMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Returning false for moves and cancels leaves them unconsumed, so a scrolling or
        // clickable parent still receives them.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Maps the touch into layout coordinates by dropping padding and adding scroll: x 50, left
        // padding 10, scroll 0 gives 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        int line = layout.getLineForVertical(y);
        // Without this check, taps in the blank space after a line would snap to its last offset
        // and could hit a span ending there.
        if (x > layout.getLineWidth(line)) {
            return false;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (spans.length == 0) {
            return false;
        }
        // DOWN over a span returns true so the view keeps the gesture; the click fires only on UP,
        // and only the first span found.
        if (action == MotionEvent.ACTION_UP) {
            spans[0].onClick(widget);
        }
        return true;
    }
}
