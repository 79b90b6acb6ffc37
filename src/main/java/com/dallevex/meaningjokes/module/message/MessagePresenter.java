/*
 * Presenter for the message tab with no behavior beyond DisposableHolder.
 */
package com.dallevex.meaningjokes.module.message;

import com.dallevex.keke.common.app.base.DisposableHolder;

public class MessagePresenter extends DisposableHolder<MessageContract> {
    public MessagePresenter(MessageContract view) {
        super(view);
    }
}
