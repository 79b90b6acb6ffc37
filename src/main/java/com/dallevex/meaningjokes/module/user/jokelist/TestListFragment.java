/*
 * Minimal fragment that shows a layout holding a ScrollView and hands that view to the
 * scrollable-container helper. It reads no arguments and sets no listeners. getScrollView returns
 * null until initViews has run.
 */
package com.dallevex.meaningjokes.module.user.jokelist;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.dallevex.keke.common.app.base.BaseFragment;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.ui.widget.mainscroll.ScrollableHelper;

public class TestListFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

  ScrollView scrollView;

  @Override protected int getLayoutId() {
    return R.layout.fragment_test_list;
  }

  @Override protected View createRootView() {
    return null;
  }

  @Override protected void initViews() {
    scrollView = findView(R.id.scrollView);
  }

  @Override protected void initListeners() {

  }

  @Override protected void readArguments(Bundle savedInstanceState) {

  }

  @Override public View getScrollView() {
    return scrollView;
  }
}
