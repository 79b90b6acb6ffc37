/*
 * A login-screen toolbar built as a LinearLayout that inflates its own layout and fulfils the
 * IToolbar contract. Its only working behaviour is the back image: each constructor runs initView,
 * which hooks that image to onClick, and onClick forwards to the ToolbarDelegate set last. Title,
 * right-side text, image, visibility and listener calls are accepted but ignored, and the two
 * right-side getters return null.
 */
package com.dallevex.meaningjokes.module.login.widget.toolbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.keke.common.app.ui.toolbar.IToolbar;
import com.dallevex.keke.common.app.ui.toolbar.ToolbarDelegate;
import com.dallevex.meaningjokes.R;

public class LoginToolbar extends LinearLayout implements IToolbar, View.OnClickListener {

    private ImageView backButton;
    /**
     * Stays null until setToolbarDelegate is called; a back tap before then is dropped.
     */
    private ToolbarDelegate delegate;

    public LoginToolbar(Context context) {
        super(context);
        initView(context, null, 0, 0);
    }

    public LoginToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0, 0);
    }

    public LoginToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, hence the annotation.
     */
    @TargetApi(21)
    public LoginToolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The attribute and style arguments are received but unused; inflating with this as root
     * attaches the layout's views directly under the toolbar, so findViewById can locate the back
     * image right after.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(context, R.layout.view_toolbar_login_layout, this);

        backButton = (ImageView) findViewById(R.id.img_login_back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void setToolbarDelegate(ToolbarDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setTitle(String txt) {

    }

    @Override
    public void setRightTxt(String txt) {

    }

    @Override
    public TextView getTxtRight() {
        // Callers get null here and from getImgRight, so they must check before using the result.
        return null;
    }

    @Override
    public ImageView getImgRight() {
        return null;
    }

    @Override
    public void setLeftVisible(boolean visible) {

    }

    @Override
    public void setRightVisible(boolean visible) {

    }

    @Override
    public void setRightResId(int resId) {

    }

    @Override
    public void setRightClickListener(OnClickListener listener) {

    }

    @Override
    public void setRightTxtListener(OnClickListener listener) {

    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // Only the back image is wired to this listener, but the id check keeps any other view
        // from triggering onBackClick.
        if (view.getId() == backButton.getId()) {
            if (delegate != null) {
                delegate.onBackClick();
            }
        }
    }
}
