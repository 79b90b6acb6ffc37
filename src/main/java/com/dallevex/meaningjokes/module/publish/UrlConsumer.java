package com.dallevex.meaningjokes.module.publish;

import io.reactivex.functions.Consumer;

/**
 * accept only forwards to onUrl, which does nothing here. Subclasses act on the url there.
 */
class UrlConsumer implements Consumer<String> {
    final PublishPresenter presenter;

    UrlConsumer(PublishPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(String s) throws Exception {
        onUrl(s);
    }

    public void onUrl(String url) throws Exception {
    }
}
