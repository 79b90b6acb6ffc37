/*
 * Presenter for the test page; it passes its PageContract view to DisposableHolder and adds
 * nothing else.
 */
package com.dallevex.meaningjokes.module.test.page;

import com.dallevex.keke.common.app.base.DisposableHolder;

public class PagePresenter extends DisposableHolder<PageContract> {
    public PagePresenter(PageContract view) {
        super(view);
    }
}
