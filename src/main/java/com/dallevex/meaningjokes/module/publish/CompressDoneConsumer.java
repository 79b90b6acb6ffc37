package com.dallevex.meaningjokes.module.publish;

import io.reactivex.functions.Consumer;

/**
 * accept only forwards to onCompressDone, which does nothing here. Subclasses act on the
 * signal there.
 */
class CompressDoneConsumer implements Consumer<String> {
    final PublishPresenter presenter;

    CompressDoneConsumer(PublishPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(String s) throws Exception {
        onCompressDone(s);
    }

    public void onCompressDone(String signal) throws Exception {
    }
}
