/*
 * An edit text that shows a clear icon in its right compound-drawable slot while it holds text,
 * and empties itself when a tap ends near its right edge. At construction it loads the clear and
 * error icons from the context saved by each constructor. It registers a text watcher that is
 * given this view, then sets the initial icon. setError swaps the right slot between the error
 * icon and nothing. The highlight colour and layout params are static, built once when the class
 * loads.
 */
package com.dallevex.meaningjokes.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.meaningjokes.R;

import java.util.ArrayList;
import java.util.List;

public class CommEditText extends AppCompatEditText {

    private static final String TAG = "CommEditText";

    /**
     * Read once when the class is loaded; BaseApp.app must already be set, or loading the class
     * fails.
     */
    private static final int highlightColor = BaseApp.app.getResources().getColor(R.color.search_text_highlight);
    private static final FrameLayout.LayoutParams matchParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    private static final FrameLayout.LayoutParams wrapParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

    static {
        // Runs after wrapParams is built, so the shared params carry right, vertically centred
        // gravity.
        wrapParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    }

    /**
     * Created per instance, but always from the same static highlight colour.
     */
    private ForegroundColorSpan highlightSpan = getColorSpan();
    private Drawable clearDrawable;
    private Drawable errorDrawable;

    public interface TextChangeListener {
        void onTextChanged(String items);
        void onStatusChanged(boolean empty);
    }

    /**
     * Package-private, so other classes in this package can reach it. Null until setEditStatus is
     * called.
     */
    TextChangeListener statusListener;
    private Context context;
    private List<String> items = new ArrayList<>();
    private Drawable placeholderDrawable;

    public CommEditText(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CommEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public CommEditText(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        initView();
    }

    /**
     * Reads drawables through this.context, which every constructor assigns before calling this
     * method.
     */
    private void initView(){
        clearDrawable = context.getResources().getDrawable(R.drawable.icon_clear);
        errorDrawable = context.getResources().getDrawable(R.drawable.icon_btn_login_err_tips);

        // The watcher is registered before the first updateClearIcon, and it receives this view
        // for later changes.
        addTextChangedListener(new InputTextWatcher(this));
        updateClearIcon();
    }

    final void updateClearIcon() {
        // A length below 1 means the field is empty, so all compound drawables are removed.
        // Otherwise the clear icon fills the right slot and the left, top and bottom slots are
        // cleared as well.
        if (this.length() < 1)
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        else
            setCompoundDrawablesWithIntrinsicBounds(null, null, clearDrawable, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // a tap within 100px of the right edge clears the text
        if (clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Both in this view's own coordinates, wherever its window sits on the screen.
            int eventX = (int) event.getX();
            int eventY = (int) event.getY();
            Rect rect = new Rect(0, 0, getWidth(), getHeight());
            // The hit zone is the rightmost 100 pixels across the full height. For example, a
            // width of 600 accepts x strictly between 500 and 600.
            rect.left = rect.right - 100;
            // The test does not depend on which right icon is shown, or whether one is shown at
            // all, so a tap in the zone clears the text even while the error icon is displayed.
            if (eventX < rect.right && eventX > rect.left)
                setText("");
        }

        // The event still reaches the base class, so its own touch handling runs after the clear.
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public void setEditStatus(TextChangeListener listener){
        this.statusListener = listener;
    }

    /**
     * Static, so it can serve the field initializer. highlightColor is already set because static
     * fields are initialized before any instance exists.
     */
    private static ForegroundColorSpan getColorSpan() {
        return new ForegroundColorSpan(CommEditText.highlightColor);
    }

    /**
     * true puts the error icon in the right slot. false removes the right icon entirely rather
     * than restoring the clear icon.
     */
    public void setError(boolean error) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, error? errorDrawable : null, null);
    }

}
