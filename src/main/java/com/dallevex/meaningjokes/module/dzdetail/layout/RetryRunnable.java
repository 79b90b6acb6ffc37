/*
 * Calls LayoutHelper.adjustHeight again when posted, so a delayed retry keeps using the helper's
 * attempt counter.
 */
package com.dallevex.meaningjokes.module.dzdetail.layout;

class RetryRunnable implements Runnable {
    LayoutHelper helper;

    RetryRunnable(LayoutHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.adjustHeight();
    }
}
