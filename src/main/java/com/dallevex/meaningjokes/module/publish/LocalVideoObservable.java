/*
 * Reads the metadata of the video at fragment.videoUri, using the activity as context, and emits
 * it as a single item before completing. loadVideoInfo subscribes to it on the schedulers from
 * RxTransformers. VideoInfoConsumer receives the item and VideoErrorConsumer receives any error.
 */
package com.dallevex.meaningjokes.module.publish;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import module.dddz.web.local.LocalVideoInfo;

class LocalVideoObservable implements ObservableOnSubscribe<LocalVideoInfo> {
    final PublishFragment fragment;

    LocalVideoObservable(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<LocalVideoInfo> e) throws Exception {
        LocalVideoInfo info = LocalVideoUtils.readVideoInfo(fragment.getActivity(), fragment.videoUri);
        // A null result becomes an error, which reaches VideoErrorConsumer and ends as the
        // invalid-video toast.
        if (info == null) {
            e.onError(new Exception("Can not get LocalVideoInfo"));
            return;
        }

        e.onNext(info);
        e.onComplete();
    }
}
