/*
 * Test page shown in a toolbar fragment. Instead of inflating a layout resource, it builds a
 * centred, full-size TextView in code and gives the toolbar a fixed title. createPresenter creates
 * a PagePresenter that holds this page as its contract view. The argument, listener and view setup
 * hooks do nothing.
 */
package com.dallevex.meaningjokes.module.test.page;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.base.ToolbarLayoutFragment;

public class TestPage extends ToolbarLayoutFragment implements PageContract {
    
    @Override
    protected int getContentLayoutResId() {
        // Zero is not a valid resource id; the page's content comes from getContentView instead.
        return 0;
    }
    
    @Override
    protected DisposableHolder createPresenter() {
        return buildPresenter();
    }

    protected PagePresenter buildPresenter() {
        return new PagePresenter(this);
    }
    
    @Override
    protected View getContentView() {
        // getContext returns null until the fragment is attached, so this view can only be built
        // after attachment.
        TextView pageView = new TextView(getContext());
        // MATCH_PARENT in both directions, together with CENTER gravity, puts the text in the
        // middle of the whole content area.
        pageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pageView.setGravity(Gravity.CENTER);
        pageView.setText("测试页面");
        return pageView;
    }
    
    @Override
    protected void readArguments(Bundle savedInstanceState) {
    
    }
    
    @Override
    public String getTitle() {
        return "临时测试";
    }
    
    /**
     * The close icon and the navigation click both lead to pop, so the two stay consistent.
     */
    @Override
    public int getLeftIconResId() {
        return R.drawable.ic_close_normal;
    }
    
    @Override
    public void onBackClick() {
        pop();
    }
    
    @Override
    protected void initListeners() {
    
    }
    
    @Override
    protected void initViews() {
    
    }
}
