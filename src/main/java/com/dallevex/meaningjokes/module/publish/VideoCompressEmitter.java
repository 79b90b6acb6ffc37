/*
 * Wraps compression in an RxJava Observable. Subscribing runs the presenter's compressWithCallback
 * on its input path, then emits one item and completes once that call has returned.
 */
package com.dallevex.meaningjokes.module.publish;

import android.content.Context;

import module.dddz.web.local.LocalVideoInfo;

class VideoCompressEmitter implements io.reactivex.ObservableOnSubscribe<String> {
    final PublishPresenter presenter;
    final Context context;
    final LocalVideoInfo info;

    VideoCompressEmitter(PublishPresenter presenter, Context context, LocalVideoInfo info) {
        this.presenter = presenter;
        this.context = context;
        this.info = info;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<String> e) throws Exception {
        presenter.compressWithCallback(presenter.inputPath, context, info);
        e.onNext("  ");
        e.onComplete();
    }
}
