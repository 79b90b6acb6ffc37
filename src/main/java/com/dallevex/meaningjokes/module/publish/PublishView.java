/*
 * Callbacks that the publish presenter and its listeners use to report compression, upload and
 * publish progress, and to read the user's description.
 */
package com.dallevex.meaningjokes.module.publish;

import module.dddz.web.local.LocalVideoInfo;

public interface PublishView {

    void onCompressFail();

    void onVideoReady(LocalVideoInfo info);

    void showCompressProgress(int progress);

    void onPublishSuccess();

    void setProgress(int progress);

    void onPublishFail();

    void showError(String string);

    String getDescription();
}
