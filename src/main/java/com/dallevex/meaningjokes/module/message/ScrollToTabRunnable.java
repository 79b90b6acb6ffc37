/*
 * Deferred task that moves the fragment's pager to its current tabIndex, with no page animation.
 */
package com.dallevex.meaningjokes.module.message;

class ScrollToTabRunnable implements Runnable {
    final MessageFragment fragment;

    ScrollToTabRunnable(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.viewPager.setCurrentItem(fragment.tabIndex, false);
    }
}
