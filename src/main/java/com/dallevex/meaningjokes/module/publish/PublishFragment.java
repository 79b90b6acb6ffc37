/*
 * Publishing screen for a joke with one video: the user types text, picks a video, and the page
 * compresses it and then uploads it. A pick flows through onActivityResult, handleSelectedVideo
 * and loadVideoInfo, whose Rx read hands the metadata to validateAndCompress, which asks
 * PublishPresenter to compress. The presenter's callbacks each post a small Runnable that calls
 * back into this fragment, so the view work runs on the main thread. selectedVideo and videoUri
 * hold the current pick; saveJoke requires both, and deleteItem clears both. The package-private
 * fields and methods exist for those helper classes.
 */
package com.dallevex.meaningjokes.module.publish;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.utils.FileUtils;
import com.dallevex.keke.common.utils.RxTransformers;
import com.dallevex.keke.mediaplayer.CMediaPlayerView;
import com.dallevex.keke.mediaplayer.PlayerManager;
import com.dallevex.keke.mediaplayer.model.MediaItem;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.event.PublishSuccessEvent;
import com.dallevex.meaningjokes.base.ToolbarLayoutFragment;
import com.dallevex.meaningjokes.ui.widget.AddVideoRelativeLayout;
import com.dallevex.meaningjokes.ui.widget.VideoUpLoadLayout;
import com.dallevex.meaningjokes.util.VideoSizer;
import com.dallevex.meaningjokes.util.photo.PhotoImageEngine;
import com.dallevex.meaningjokes.util.video.VideoCompressor;
import com.mylhyl.circledialog.CircleDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import module.dddz.web.local.LocalVideoInfo;

public class PublishFragment extends ToolbarLayoutFragment implements PublishView {
    private static final String TAG = "TestCompressAct";

    /**
     * Delegates to newPresenter so a subclass can supply its own presenter; later casts of
     * getPresenter() to PublishPresenter require that it still be one.
     */
    @Override
    protected DisposableHolder createPresenter() {
        return newPresenter();
    }

    public static PublishFragment newInstance() {
     return new PublishFragment();
    }

    protected PublishPresenter newPresenter() {
        return new PublishPresenter(this);
    }

    /**
     * Request code given to Matisse.forResult; onActivityResult handles only results that carry
     * it.
     */
    private static final int REQUEST_CODE_VIDEO = 28;

    /**
     * Metadata of the video being previewed. showVideoPreview sets it, resetSelection clears it,
     * and saveJoke refuses to publish while it is null.
     */
    LocalVideoInfo selectedVideo;

    /**
     * Uri of the last picked video; LocalVideoObservable reads it on the subscribe thread when
     * loadVideoInfo runs.
     */
    Uri videoUri;

    /**
     * Main-looper handler that moves presenter callbacks and the one-second failure hides onto the
     * main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Progress and status panel for compression and upload; its isUploading result blocks saveJoke
     * and turns back presses into a confirmation dialog.
     */
    VideoUpLoadLayout uploadLayout;
    /**
     * The current video-info read; a new pick disposes the previous one, and onDestroy disposes it
     * too.
     */
    Disposable disposable;
    TextView countText;
    private EditText contentEditText; //发布内容
    private ImageView deleteImage;
    private AddVideoRelativeLayout addVideoLayout;//添加视频
    private CMediaPlayerView playerView;
    @Override
    protected void readArguments(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Calls VideoCompressor.loadFfmpeg once an activity exists, before any compression can be
        // requested.
        VideoCompressor.loadFfmpeg(getActivity());
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The toolbar's right-hand text acts as the publish button and runs saveJoke.
        getToolbar().setRightTxt(getString(R.string.publish));
        getToolbar().setRightTxtListener(new SaveClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; handleSelectedVideo instead returns early when data is null
        // or holds no Uri.
        if (requestCode == REQUEST_CODE_VIDEO) {
            handleSelectedVideo(data);
        }

    }

    private void loadVideoInfo() {
        // Skips the read when the fragment is detached, because the reader needs the activity as
        // context.
        if (getActivity() == null) {
            return;
        }
        // Disposes an earlier read that has not finished, so a quick second pick cannot deliver
        // the older video's info after the newer one.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

        // Reads metadata for videoUri on the schedulers from RxTransformers; an unreadable video ends in
        // VideoErrorConsumer.
        disposable = Observable.create(new LocalVideoObservable(this))
                .compose(RxTransformers.applySchedulers())
                .subscribe(new VideoInfoConsumer(this), new VideoErrorConsumer(this));
    }

    private boolean isSupportedFormat(String url) {
        // Tests only the path suffix, and the test is case-sensitive: a.mp4 and a.mov pass, while
        // a.MP4, a.avi and a null or empty path fail.
        return !TextUtils.isEmpty(url) && (url.endsWith("mp4") || url.endsWith("mov"));
    }

    /**
     * Called from VideoInfoConsumer. It toasts and stops on a bad format or on a video longer than
     * five minutes; otherwise it shows compression progress and starts compressing. Duration is in
     * milliseconds and is truncated to whole seconds: 300999 ms gives 300 and passes, while 301000
     * ms gives 301 and fails.
     */
    void validateAndCompress(LocalVideoInfo info) {
        if (!isSupportedFormat(info.getVideoUrl())) {
            showError("暂时不支持上传该格式视频");
        } else if ((info.getDuration()/ 1000L) > 300L) {
            showError("视频最长5分钟");
        } else {
            showCompressing();
            compressVideo(info);
        }
    }

    /**
     * Shows the delete icon and the player, records the video as selectedVideo, and loads the
     * player with a MediaItem built from its size, cover, URL and duration; the duration is
     * narrowed from long to int.
     */
    private void showVideoPreview(LocalVideoInfo localVideoInfo){
        deleteImage.setVisibility(View.VISIBLE);
        playerView.setVisibility(View.VISIBLE);
        selectedVideo = localVideoInfo;
        MediaItem mediaItem = new MediaItem(selectedVideo.getVideoUrl());
        mediaItem.setVideoWidth(selectedVideo.getWidth());
        mediaItem.setVideoHeight(selectedVideo.getHeight());
        mediaItem.setCoverUrl(selectedVideo.getLocalCoverUrl());
        mediaItem.setUrl(selectedVideo.getVideoUrl());
        mediaItem.setVideoDuration((int)localVideoInfo.getDuration());
        // The add-video area is given the same width and height as the fitted player; if either
        // params object is null, the area keeps its current size.
        ViewGroup.LayoutParams params = VideoSizer.fit(playerView, mediaItem.getVideoWidth(), mediaItem.getVideoHeight());
        playerView.setMediaInfo(mediaItem);
        ViewGroup.LayoutParams entryParams = addVideoLayout.getLayoutParams();
        if(entryParams != null && params != null ){
            entryParams.width = params.width;
            entryParams.height = params.height;
        }
    }


    private void handleSelectedVideo(Intent data) {
        if (getActivity() == null) {
            return;
        }
        // Only the first returned Uri is used, because the picker is opened with maxSelectable(1).
        if (data == null || Matisse.obtainResult(data) == null || Matisse.obtainResult(data).size() == 0) {
            return;
        }
        videoUri = Matisse.obtainResult(data).get(0);
        loadVideoInfo();
    }
    /**
     * Runs when the toolbar publish text is tapped. Each check toasts and returns on failure, in
     * this order: non-empty trimmed text, panel not uploading, a picked video, duration at most
     * 300 whole seconds, a non-empty path whose file reports a positive size, and the playable
     * flag. If every check passes, the player is paused, upload progress is shown, and the
     * presenter uploads selectedVideo.
     */
    final void saveJoke() {
        Logger.info(TAG, "onSaveJoke");
        if (TextUtils.isEmpty(getDescription())) {
            showError(getString(R.string.publish_rmpty_content));
            return;
        } else if (uploadLayout.isUploading()) {
            showError("视频正在处理中，请稍等...");
            return;
        } else if (videoUri == null || selectedVideo == null) {
            showError("请选择视频");
            return;
        } else {
            if ((selectedVideo.getDuration()/ 1000L) > 300L) {
                showError("视频最长5分钟");
                return;
            }

            String url = selectedVideo.getVideoUrl();
            if (TextUtils.isEmpty(url)) {
                showError("视频为空");
                return;
            } else {
                // A path that is set but whose file reports a size of zero or less gets the same
                // empty-video toast as a missing path.
                if ((FileUtils.getFileSize(new File(url)) <= 0L || TextUtils.isEmpty(url))) {
                    showError("视频为空");
                    return;
                }
            }

            // clearPlayable turns this flag off, and a video with the flag off cannot be
            // published.
            if (selectedVideo != null && !selectedVideo.isPlayerViewCanPlay()) {
               showError("该视频，不能播放");
                return;
            }

            pausePlayer();
            showUploading();
            uploadVideo();
        }

    }

    /**
     * Pauses only when a video is selected, since otherwise the player holds no video.
     */
    private void pausePlayer(){
        if (playerView != null && selectedVideo != null) {
            playerView.pause();
        }
    }
    /**
     * Drops both pick fields but leaves the views alone; deleteItem handles the preview views.
     */
    private void resetSelection(){

        selectedVideo = null;
        videoUri = null;
    }
    /**
     * Passes true as hasCompress; startUpload hands it to VideoUploadListener when the file still
     * has to be uploaded.
     */
    private void uploadVideo() {
        ((PublishPresenter)getPresenter()).startUpload(selectedVideo, true);
    }

    /**
     * The path is passed separately from the info because the presenter may rename a path that
     * contains spaces before compressing.
     */
    private void compressVideo(LocalVideoInfo info){
        ((PublishPresenter)getPresenter()).compressVideo(info.getVideoUrl(),getActivity(), info);
    }

    /**
     * Both progress modes block taps on the add-video area with setIntercept(true) and hide the
     * keyboard; they differ only in the mode the panel shows.
     */
    private void showUploading(){
        uploadLayout.showUploadProgress();
        addVideoLayout.setIntercept(true);
        uploadLayout.setVisibility(View.VISIBLE);
        hideSoftInput();
    }

    private void showCompressing(){
        uploadLayout.showCompressProgress();
        addVideoLayout.setIntercept(true);
        uploadLayout.setVisibility(View.VISIBLE);
        hideSoftInput();
    }


    @Override
    @NonNull
    public  String getDescription() {
        // Trimmed, so text made only of whitespace counts as empty in saveJoke.
        return contentEditText.getText().toString().trim();
    }

    @Override
    public void setProgress(int i) {
        // Posted through the view, so the panel update runs on the main thread whatever thread
        // reports the progress.
        uploadLayout.post(new UploadProgressRunnable(this, i));
    }

    @Override
    public void showCompressProgress(int i) {
        uploadLayout.post(new CompressProgressRunnable(this, i));
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_publish;
    }

    @Override
    public String getTitle() {
        return getString(R.string.publish_joke);
    }

    @Override
    protected void initViews() {
        // Caches the views; the other methods assume initViews has run before they touch these
        // fields.
        uploadLayout = findView(R.id.videoUploadLayout);
        playerView = findView(R.id.playerView);
        playerView.setShareVisible(false);
        playerView.setVisibility(View.GONE);
        deleteImage =  findView(R.id.imgDelete);
        countText =  findView(R.id.text_count);
        contentEditText =  findView(R.id.etPublishContent);
        countText.setText(getString(R.string.publish_content,  140));
        addVideoLayout = findView(R.id.rlAdd);
    }

    @Override
    protected void initListeners() {
        // Each listener gets this fragment and calls back into its package-private methods.
        contentEditText.addTextChangedListener(new ContentTextWatcher(this));
        contentEditText.setOnEditorActionListener(new EditorActionListener(this));
        deleteImage.setOnClickListener(new ConfirmDeleteClickListener(this));
        addVideoLayout.setOnClickListener(new SelectVideoClickListener(this));
        playerView.setMediaPlayerDelegate(new PlayerDelegate(this));
        playerView.setPlayerStateListener(new PlayerStateAdapter(this));

    }

    /**
     * Marks the selected video as unplayable, so saveJoke refuses it; does nothing when no video
     * is selected.
     */
    final void clearPlayable() {
        if (selectedVideo != null) {
            selectedVideo.setPlayerViewCanPlay(false);
        }
    }

    /**
     * Opens a picker that accepts a single video; the result returns through onActivityResult with
     * REQUEST_CODE_VIDEO. A visible player means a video is already shown, so a new pick requires
     * deleting the current one first.
     */
    final void openVideoPicker() {
        // 假如播放器的可视状态是不见的，就允许选择视频
        if (playerView.getVisibility() == View.GONE) {
            hideSoftInput();
            Matisse.from(this)
                .choose(MimeType.ofVideo())
                .showSingleMediaType(true)
                .countable(false)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.dallevex.meaningjokes.picture.fileprovider"))
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dp120))
                .restrictOrientation(1)
                .thumbnailScale(0.55f)
                .imageEngine(new PhotoImageEngine())
                .forResult(REQUEST_CODE_VIDEO);
        }
    }

    /**
     * Asks for confirmation before deleting; only the positive button runs deleteItem, and the
     * negative button has no listener of its own.
     */
    final void confirmDelete() {
        if (getActivity() == null) {
            return;
        }
        new CircleDialog.Builder(getActivity())
                .setText(getActivity().getString(R.string.publish_delet))//显示文字
                .setPositive(getActivity().getString(R.string.sure), new DeleteClickListener(this))//显示确定按钮,并且自定义处理逻辑
                .setNegative(getActivity().getString(R.string.cancel), null)//显示取消按钮
                .show();
    }

    /**
     * Hides the preview and the delete icon, clears the player's cover, detaches the shared
     * PlayerManager view, and drops the selection. The player is then GONE, so openVideoPicker
     * accepts a new pick again.
     */
    final void deleteItem() {
        Logger.log("onDeleteItem");
        deleteImage.setVisibility(View.GONE);
        playerView.setVisibility(View.GONE);
        playerView.clearCover();
        PlayerManager.getInstance().detachView();
        resetSelection();
    }

    public void onPlayerStart() {
        PlayerManager.getInstance().detachView();
    }

    public void onPlayerStop() {

    }


    /**
     * Teardown runs in this order: release the upload panel, detach the shared player, dispose the
     * info read, and kill running FFmpeg processes (a failure is only printed). Last, the
     * presenter is flagged as destroyed, and its isDestroyed then reports true.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uploadLayout != null) {
            uploadLayout.release();
        }
        PlayerManager.getInstance().detachView();
        if (disposable != null) {
            disposable.dispose();
        }
        try {
            com.github.hiteshsondhi88.libffmpeg.FFmpeg.getInstance(getActivity()).killRunningProcesses();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((PublishPresenter)getPresenter()).setDestroyed(true);
    }

    @Override
    public void onPublishSuccess() {
        // Presenter callbacks post to the main-looper handler, so the view changes that follow run
        // on the main thread.
        handler.post(new PublishSuccessRunnable(this));
    }

    /**
     * The page closes 1200 ms after success is shown; PublishSuccessEvent is posted for other listeners.
     */
    final void showUploadSuccess() {
        showError("上传成功");
        Log.i(TAG, "publishSuccess: ");
        // Re-enables taps on the add-video area now that the upload has finished.
        addVideoLayout.setIntercept(false);
        uploadLayout.showUploadSuccess();
        uploadLayout.setVisibility(View.VISIBLE);
        uploadLayout.postDelayed(new ClosePageRunnable(this), 1200L);
        postEvent(new PublishSuccessEvent());
    }


    @Override
    public boolean onBackPressedSupport() {
        // While an upload runs, back shows a confirmation dialog and is consumed; otherwise the
        // default back handling runs.
        return handleBackWhileUploading() || super.onBackPressedSupport();
    }
    /**
     * Returns true only if the panel reports uploading and the dialog was shown; when the fragment
     * is detached it returns false, so the back press proceeds.
     */
    private boolean handleBackWhileUploading(){
        boolean isShow = false;
        if(uploadLayout != null && uploadLayout.isUploading()){
            if (getActivity() == null) {
                return false;
            }
            new CircleDialog.Builder(getActivity())
                    .setText(getActivity().getString(R.string.publish_uploading))//显示文字
                    .setPositive(getActivity().getString(R.string.sure), new PopClickListener(this))//显示确定按钮,并且自定义处理逻辑
                    .setNegative(getActivity().getString(R.string.cancel), null)//显示取消按钮
                    .show();
            isShow =  true;
        }
        return isShow;
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void onPublishFail() {
        handler.post(new PublishFailRunnable(this));
    }

    @Override
    public void onVideoReady(LocalVideoInfo item) {
        handler.post(new VideoLoadedRunnable(this, item));
    }

    /**
     * Runs on the main thread through VideoLoadedRunnable. It hides the panel and calls
     * stopUploading on it, re-enables the add-video area, and then shows the preview, which sets
     * selectedVideo.
     */
    final void showLoadedVideo(LocalVideoInfo item) {
        uploadLayout.setVisibility(View.GONE);
        uploadLayout.stopUploading();
        addVideoLayout.setIntercept(false);
        showVideoPreview(item);
    }

    @Override
    public void onCompressFail() {
        handler.post(new CompressFailRunnable(this));
    }

    /**
     * Shows the compression failure state and calls stopUploading on the panel;
     * HideCompressRunnable then hides the panel after 1000 ms.
     */
    final void showCompressFailure() {
        uploadLayout.setVisibility(View.VISIBLE);
        uploadLayout.showCompressFailed();
        uploadLayout.stopUploading();
        handler.postDelayed(new HideCompressRunnable(this), 1000L);
    }

    /**
     * Shows the upload failure state with the add-video area re-enabled; HideUploadRunnable then
     * hides the panel after 1000 ms.
     */
    final void showUploadFailure() {
        uploadLayout.showUploadFailed();
        addVideoLayout.setIntercept(false);
        uploadLayout.setVisibility(View.VISIBLE);
        Log.i(TAG, "publishFail: ");
        handler.postDelayed(new HideUploadRunnable(this), 1000L);
    }
}
