/*
 * Swaps pages by replacing the original view inside its parent, at the same child index and with
 * the same layout params. Parent, index and params are captured lazily on the first replacement,
 * falling back to the window content frame when the view has no parent.
 */
package com.dallevex.keke.common.ui.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHost implements StateHost {
	private View originalView;
	private View currentView;
	private ViewGroup parent;
	private ViewGroup.LayoutParams layoutParams;
	private int childIndex;

	public ViewHost(View view) {
		originalView = view;
	}

	private void captureLayout() {
		layoutParams = originalView.getLayoutParams();
		if (null != originalView.getParent()) {
			parent = (ViewGroup) originalView.getParent();
		} else {
			parent = (ViewGroup) originalView.getRootView().findViewById(android.R.id.content);
		}
		if (parent != null) {
			final int childCount = parent.getChildCount();
			for (int index = 0; index < childCount; index++) {
				if (originalView == parent.getChildAt(index)) {
					childIndex = index;
					break;
				}
			}
			currentView = originalView;
		}
	}

	@Override
	public View getCurrentView() {
		return currentView;
	}

	@Override
	public void restoreOriginal() {
		replaceContent(originalView);
	}

	@Override
	public void replaceContent(View view) {
		// While no parent has been found, capture is retried on every call, and the swap is
		// skipped entirely.
		if (parent == null) {
			captureLayout();
		}

		if (parent != null) {
			this.currentView = view;

			// Skips work when the view already occupies the slot; otherwise the view is first
			// detached from any old parent, since addView rejects a view that already has one.
			if (parent.getChildAt(childIndex) != view) {
				ViewGroup parentView = ((ViewGroup)view.getParent());
				if (parentView != null) parentView.removeView(view);
				parent.removeViewAt(childIndex);
				parent.addView(view, childIndex, layoutParams);
			}
		}
	}

	@Override
	public View inflateLayout(int layoutId) {
		View view = null;
		LayoutInflater inflater = LayoutInflater.from(originalView.getContext());
		// A null root inflates without a parent, so the layout's root params are not applied;
		// replaceContent supplies the original view's params instead.
		view = inflater.inflate(layoutId, null);
		return view;
	}

	@Override
	public Context getContext() {
		return originalView.getContext();
	}

	@Override
	public View getOriginalView() {
		return originalView;
	}
}
