package com.dallevex.meaningjokes.module.publish;

import android.content.Context;
import android.text.TextUtils;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.keke.common.utils.FileUtils;
import com.dallevex.keke.common.utils.NetworkUtils;
import com.dallevex.keke.common.utils.RxTransformers;
import com.dallevex.keke.common.utils.StringUtils;
import com.dallevex.meaningjokes.biz.net.ApiRequests;
import com.dallevex.meaningjokes.util.video.VideoCompressor;

import java.io.File;

import io.reactivex.Observable;
import module.dddz.web.local.LocalVideoInfo;

/**
 * Runs compression and upload for PublishFragment and reports progress and results through
 * PublishView.
 */
public class PublishPresenter extends DisposableHolder<PublishView> {
    private static final String TAG = "TestCompressAct";
    public boolean isDestroyed() {
        return destroyed;
    }

    public PublishPresenter setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
        return this;
    }

    private boolean destroyed;
    public PublishPresenter(PublishView view) {
        super(view);
    }


    public void uploadVideoInfo(LocalVideoInfo item) {
        addDisposable(ApiRequests.addUserJoke(item)
                .subscribeWith(new PublishObserver(this)));
    }

    /**
     * Path as picked; inputPath is where the file sits during compression, and
     * restoreVideoPath renames it back.
     */
    String sourcePath;

    String inputPath;
    public void compressVideo(String path, Context context, LocalVideoInfo videoinfo){
        this.sourcePath = path;
        // If the path has a space, the file is renamed to its space-removed name in the same
        // folder before compression; otherwise the path is used unchanged.
        if (TextUtils.indexOf(sourcePath, " ") != -1) {
            String inputName = StringUtils.removeSpaces(FileUtils.getFileName(path));
            inputPath = new File(new File(path).getParentFile(), inputName).getPath();

            FileUtils.renameFile(path, inputName);

        } else {

            inputPath = path;
        }

        addDisposable(Observable.create(new VideoCompressEmitter(this, context, videoinfo))
                .compose(RxTransformers.applySchedulers())
                .subscribe(new CompressDoneConsumer(this)));
    }

    final String compressWithCallback(String filePath, Context context, LocalVideoInfo videoinfo) {
        return VideoCompressor.compressVideo(filePath, context, new CompressListener(this, videoinfo, context), videoinfo);
    }
    final void restoreVideoPath() {
        // Undoes the rename from compressVideo; does nothing when no rename took place.
        if (!TextUtils.equals(sourcePath, inputPath)) {
            String sourceName = FileUtils.getFileName(sourcePath);
            FileUtils.renameFile(inputPath, sourceName);
        }
    }

    public void startUpload(LocalVideoInfo item, boolean hasCompress) {
        // Without a network nothing is sent; the view gets an error and onPublishFail.
        if (!NetworkUtils.isNetworkAvailable(BaseApp.app)) {
            if (view != null) {
                view.showError("请检查网络后重试");
                view.onPublishFail();
            }

            return;
        }

        // When isHasUpLoadAli is true, only the info is sent and progress is set to 99; otherwise
        // the video and cover are uploaded first.
        if (item.isHasUpLoadAli()) {
            uploadVideoInfo(item);
            view.setProgress(99);
        } else {
            LocalVideoUtils.uploadVideoAndCover(item.getVideoUrl(), item.getLocalCoverUrl(), new VideoUploadListener(this, hasCompress), item);
        }
    }
}
