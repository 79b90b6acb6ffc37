/*
 * Shows one joke's detail screen: a video header with like, dislike, download and share counters,
 * a paged comment list, and a comment input. The joke lives in DzDetailPresenter and is read
 * through getJoke(). The fragment changes it in place for likes, dislikes and downloads, tells the
 * presenter, then redraws through refreshBottomBar. initViews must have run before
 * onArgumentsReady builds the list and header. onActivityCreated then wires the header views and
 * loads the joke, and presenter callbacks fill the adapter and show or hide the input. The event
 * bus registration and the download receivers created here are released in onDestroy.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import android.app.DownloadManager;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.keke.common.ui.glide.GlideImageLoader;
import com.dallevex.keke.common.ui.recyclerview.wrapper.EndlessRecyclerOnScrollListener;
import com.dallevex.keke.common.ui.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.dallevex.keke.common.ui.recyclerview.wrapper.LoadingFooter;
import com.dallevex.keke.common.ui.recyclerview.wrapper.RecyclerViewStateUtils;
import com.dallevex.keke.common.utils.NetworkUtils;
import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.keke.mediaplayer.CMediaPlayerView;
import com.dallevex.keke.mediaplayer.PlayerManager;
import com.dallevex.keke.mediaplayer.model.MediaItem;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.base.BaseToolbarFragment;
import com.dallevex.meaningjokes.event.Progress;
import com.dallevex.meaningjokes.event.Toggles;
import com.dallevex.meaningjokes.module.config.GlobalConfigUtil;
import com.dallevex.meaningjokes.module.dzdetail.layout.LayoutHelper;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.share.config.ShareListener;
import com.dallevex.meaningjokes.ui.widget.BottomCommonView;
import com.dallevex.meaningjokes.ui.widget.InputLayout;
import com.dallevex.meaningjokes.ui.widget.ShareDialog;
import com.dallevex.meaningjokes.util.JokeVideoHelper;
import com.dallevex.meaningjokes.util.VideoSizer;
import com.dallevex.meaningjokes.util.download.VideoDownloader;

import java.util.ArrayList;
import java.util.List;

import module.dddz.report.event.StatTracker;
import module.dddz.web.CommentInfo;
import module.dddz.web.FeedInfo;
import module.dddz.web.JokeInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DZDetailFragment extends BaseToolbarFragment implements DZDetailView {
    /**
     * Argument key for the serialized JokeInfo, read by both loadJokeFromBundle and loadJokeInfo.
     */
    public static final String JOKE_INFO_KEY = "JokeInfo";
    private static final String TAG = "DZDetailFragment";
    /**
     * Created in setupCommentList; the RecyclerView's adapter is the HeaderAndFooterWrapper around
     * it, not this object.
     */
    CommentAdapter commentAdapter;
    RecyclerView recyclerView;
    View headerView;
    /**
     * Set from the joke in bindJokeInfo and raised by one per added comment in clearInputAndCount;
     * shown through hotCommentCountView.
     */
    int commentCount;
    /**
     * Created lazily by the first setInputLayoutShowing call, using that call's flag as its
     * initial value.
     */
    LayoutHelper commentInputHelper;
    private TextView hotCommentCountView;
    private BottomCommonView bottomView;
    private FrameLayout backLayout;
    private ImageView avatarView;
    private TextView titleView;
    private ImageView moreView;
    private InputLayout inputLayout;
    private LinearLayout navigationLayout;
    /**
     * Pages comments as the list scrolls; it is attached to recyclerView in setupCommentList.
     */
    private EndlessRecyclerOnScrollListener scrollListener = new LoadMoreListener(this);
    private boolean wasPlayingBeforePause = false;
    /**
     * Set to true before each startPlayback call here and never cleared in this class.
     */
    boolean autoPlayPending = false;
    CMediaPlayerView playerView;
    /**
     * Set by the first like made in this fragment instance; see likeJoke.
     */
    private boolean hasLiked;

    @Override
    protected DisposableHolder createPresenter() {
        return createDetailPresenter();
    }

    protected DzDetailPresenter createDetailPresenter() {
        return new DzDetailPresenter(this);
    }

    /**
     * Chooses how the joke reaches the presenter. An unchecked joke is handed over as is and gets
     * no comment loading, while any other joke is loaded through the presenter.
     */
    private void loadJokeInfo() {
        Bundle bundle = getArguments();
        JokeInfo mJokeInfo;
        // With no arguments at all, an empty JokeInfo is used.
        if (bundle == null) {
            mJokeInfo = new JokeInfo();
        } else {
            mJokeInfo = (JokeInfo) bundle.getSerializable(JOKE_INFO_KEY);
        }

        // For a joke still under review, resetComments hides the input and shows the no-comment
        // row instead of fetching comments.
        if (mJokeInfo.isUnChecked()) {
            ((DzDetailPresenter) getPresenter()).setJoke(mJokeInfo);
            resetComments();
        } else {
            ((DzDetailPresenter) getPresenter()).loadJoke(mJokeInfo);
        }
    }

    @Override
    protected void initViews() {
        moreView = findView(R.id.imgFeedMore);
        recyclerView = findView(R.id.rlcComments);
        titleView = findView(R.id.txtDuanziTitle);
        backLayout = findView(R.id.rlBack);
        avatarView = findView(R.id.imgDuanziAvatar);
        inputLayout = findView(R.id.inputLayout);
        navigationLayout = findView(R.id.llNavigation);
        // Unregistered only in onDestroy, so a LoginEvent can arrive after onDestroyView.
        // onLoginStateChanged() null-checks inputLayout.
        registerEventBus();
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Looks up the views inside the inflated list header, not the fragment layout, so it needs the
     * headerView returned by setupCommentList.
     */
    private void initBottomViews(View headerView) {
        hotCommentCountView = headerView.findViewById(R.id.txtHotCommentCount);
        bottomView = headerView.findViewById(R.id.dzCommonView);
        playerView = headerView.findViewById(R.id.playerView);
        // Shows a count of 0 until bindJokeInfo writes the joke's comment count.
        hotCommentCountView.setText(String.format(getResources().getString(R.string.dzdetail_hot_comment), 0));
        if (getActivity() != null) {
            JokeVideoHelper.bindJoke(getJoke(), getActivity(), playerView);
        }
    }

    @Override
    protected void onArgumentsReady(@Nullable Bundle savedInstanceState) {
        super.onArgumentsReady(savedInstanceState);
        headerView = setupCommentList();
        updateInputVisibility();
    }

    @Override
    protected void readArguments(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBottomViews(headerView);
        setupBottomBar();
        bindListeners();
        inputLayout.setUp(getActivity());
        loadJokeFromBundle(getArguments());
        loadJokeInfo();
    }

    /**
     * Hides the input, collapses the input area through LayoutHelper, and shows the no-comment row
     * if the adapter exists.
     */
    private void resetComments() {
        hideInput();
        setInputLayoutShowing(false);
        if (commentAdapter != null) {
            commentAdapter.showNoCommentState();
        }
    }

    /**
     * Only ever disables; the input is enabled again in onLoginStateChanged() when a successful
     * LoginEvent arrives.
     */
    private void updateInputVisibility() {
        if (!LoginHelper.isLoggedInAndAuthed()) {
            inputLayout.disableInput();
        }
    }

    private void loadJokeFromBundle(Bundle bundle) {
        if (bundle != null) {
            JokeInfo jokeInfo = (JokeInfo) bundle.getSerializable(JOKE_INFO_KEY);
            if (jokeInfo != null) {
                bindJokeInfo(jokeInfo);
            }
        }
    }

    /**
     * True when the fragment is detached or its activity is finishing; callers use it to skip work
     * that needs a live activity.
     */
    final boolean isActivityGone() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Builds the adapter in its loading state and wraps it so the header layout becomes the first
     * row. It also hooks paging and row callbacks and starts with the input area collapsed and the
     * input hidden. The header is assigned to the field here and also returned.
     */
    private View setupCommentList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        List<CommentInfo> data = new ArrayList<>();
        commentAdapter = new CommentAdapter(recyclerView.getContext(), data);
        commentAdapter.showLoadingState();
        HeaderAndFooterWrapper wrapperAdapter = new HeaderAndFooterWrapper(commentAdapter);
        headerView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.include_dzdetail_comment_header, null);
        wrapperAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.addOnScrollListener(scrollListener);
        commentAdapter.setListener(new DZDetailCommentListener(this));
        // The default item animator is a SimpleItemAnimator, so the cast holds unless another
        // animator is set. With change animations off, a row updated in place is rebound without a
        // cross-fade.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        setInputLayoutShowing(false);
        hideInput();
        return headerView;
    }


    /**
     * All four counters start at 0 and are filled by bindJokeInfo and refreshBottomBar. The third
     * slot uses the comm setters but holds the download button, and its number is the download
     * count.
     */
    private void setupBottomBar() {
        bottomView.setIconUpImageAndNum(R.drawable.ic_up_normal, 0);
        bottomView.setIconUpListener(new LikeClickListener(this));

        bottomView.setIconDownImageAndNum(R.drawable.ic_down_normal, 0);
        bottomView.setIconDownListener(new DislikeClickListener(this));

        bottomView.setIconCommImageAndNum(R.drawable.ic_download_selector, 0);
        bottomView.setIconCommListener(new DownloadClickListener(this));

        bottomView.setIconShareImageAndNum(R.drawable.ic_share_selector, 0);
        bottomView.setIconShareListener(new ShareClickListener(this));
    }

    /**
     * The dialog opens only when both the share URL and the cover URL are non-empty and the
     * activity is alive; otherwise the tap does nothing and shows no message.
     */
    final void shareJoke() {
        if (!TextUtils.isEmpty(getJoke().getShareUrl())
                && !TextUtils.isEmpty(getJoke().getCoverUrl())
                && !isActivityGone()) {
            ShareDialog shareDialog
                    = new ShareDialog(getActivity(),
                    getJoke().getContent(),
                    GlobalConfigUtil.pickShareText(),
                    getJoke().getShareUrl(),
                    getJoke().getCoverUrl(),
                    shareListener);
            shareDialog.toggle();
            StatTracker.getInstance(_mActivity).onEvent("videopage_share");
        }
    }

    /**
     * Without network, only a toast is shown. Otherwise the presenter is told, and the local
     * download count is raised and redrawn before the video URL is checked. An empty URL therefore
     * still adds one download. For example, a count of 3 shows 4.
     */
    final void downloadVideo() {
        if (!isActivityGone()) {
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                showToast("网络异常，请稍后重试");
            } else {
                showToast("开始下载，请前往【通知栏】查看");
                ((DzDetailPresenter) getPresenter()).downloadJoke();
                getJoke().setDownloadCount(getJoke().getDownloadCount() + 1);
                refreshBottomBar();
                String videoUrl = getJoke().getVideoUrl();
                if (TextUtils.isEmpty(videoUrl)) {
                    ToastUtils.showToast("视频连接为空，请稍后重试");
                } else {
                    VideoDownloader.download(videoUrl, getActivity());
                    StatTracker.getInstance(_mActivity).onEvent("videopage_download");

                    // A new receiver is made and kept for each started download, so several can be
                    // registered at once; unregisterReceivers goes through all of them in
                    // onDestroy.
                    DownLoadDzReceiver receiver = new DownLoadDzReceiver(this);
                    receivers.add(receiver);
                    // A failed registration is only printed; the receiver stays in the list.
                    try {
                        IntentFilter mFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                        getActivity().registerReceiver(receiver, mFilter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Holds each receiver created by downloadVideo; it is read by unregisterReceivers.
     */
    List<DownLoadDzReceiver> receivers = new ArrayList<>();

    /**
     * Drops the message once the view has been destroyed, as tracked by viewDestroyed.
     */
    public void showMessageIfVisible(String msg) {
        if (!viewDestroyed) {
            showToast(msg);
        }
    }

    /**
     * Cleared in onCreateView and set in onDestroyView, so it tells whether the current view
     * exists.
     */
    private boolean viewDestroyed;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewDestroyed = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
    }

    /**
     * Toggles the bury. State 0 becomes 1 with buryCount + 1, and state 1 returns to 0 with
     * buryCount - 1. For example, state 0 with 7 buries becomes state 1 with 8. A joke in state 2,
     * which is liked, is refused with a toast, as is a joke under review or a user who is not
     * logged in.
     */
    final void dislikeJoke() {
        if (!isActivityGone() && !LoginHelper.checkLoginAndPrompt(getActivity())) {
            if (isUnderReview()) {
                showToast("视频审核中，请稍后");
            } else {
                int diggState = getJoke().getDiggState();
                if (diggState == 2) {
                    ToastUtils.showMessage("您已赞过");
                } else {
                    // Posted with the joke id before the state is changed, on both the bury and
                    // the cancel path.
                    postEvent(new Progress.JokeChangedEvent(getJoke().getJokeId()));

                    if (diggState == 0) {
                        getJoke().setDiggState(1);
                        getJoke().setBuryCount(getJoke().getBuryCount() + 1);
                        ((DzDetailPresenter) getPresenter()).buryJoke();
                        StatTracker.getInstance(_mActivity).onEvent("videopage_dislike");
                    } else {
                        getJoke().setDiggState(0);
                        getJoke().setBuryCount(getJoke().getBuryCount() - 1);
                        ((DzDetailPresenter) getPresenter()).cancelBuryJoke();
                    }

                    refreshBottomBar();
                }
            }
        }
    }

    private boolean isUnderReview() {
        return getJoke().isUnChecked();
    }

    /**
     * The mirror of dislikeJoke. State 0 becomes 2 with diggCount + 1, and state 2 returns to 0
     * with diggCount - 1. For example, 10 likes become 11. State 1, which is buried, is refused
     * with a toast.
     */
    final void likeJoke() {
        if (!isActivityGone() && !LoginHelper.checkLoginAndPrompt(getActivity())) {
            if (isUnderReview()) {
                showToast("视频审核中，请稍后");
            } else {
                int diggState = getJoke().getDiggState();
                if (diggState == 1) {
                    ToastUtils.showMessage("您已踩过");
                } else {
                    postEvent(new Progress.JokeChangedEvent(getJoke().getJokeId()));

                    if (diggState == 0) {
                        getJoke().setDiggState(2);
                        getJoke().setDiggCount(getJoke().getDiggCount() + 1);
                        ((DzDetailPresenter) getPresenter()).diggJoke();
                        StatTracker.getInstance(_mActivity).onEvent("videopage_like");
                        // hasLiked only records that a like happened in this instance; the bar is
                        // refreshed on both paths, so the screen ends the same either way.
                        if (hasLiked) {
                            refreshBottomBar();
                            return;
                        }
                        hasLiked = true;
                    } else {
                        getJoke().setDiggState(0);
                        getJoke().setDiggCount(getJoke().getDiggCount() - 1);
                        ((DzDetailPresenter) getPresenter()).cancelDiggJoke();
                    }

                    refreshBottomBar();
                }
            }
        }
    }

    /**
     * Maps diggState to icons and colors: 0 leaves both normal, 1 presses the down icon, 2 presses
     * the up icon. Any other value keeps the current icons, but the four counts are still
     * rewritten from the joke.
     */
    final void refreshBottomBar() {
        int diggState = getJoke().getDiggState();
        if (diggState == 0) {
            bottomView.setIconUpViewIcon(R.drawable.ic_up_normal);
            bottomView.setIconDownViewIcon(R.drawable.ic_down_normal);
            bottomView.setIconDownColor(R.color.color_bottom_normal);
            bottomView.setIconUpColor(R.color.color_bottom_normal);
        } else if (diggState == 1) {
            bottomView.setIconUpViewIcon(R.drawable.ic_up_normal);
            bottomView.setIconDownViewIcon(R.drawable.ic_down_press);
            bottomView.setIconDownColor(R.color.color_bottom_select);
            bottomView.setIconUpColor(R.color.color_bottom_normal);
        } else if (diggState == 2) {
            bottomView.setIconUpViewIcon(R.drawable.ic_up_press);
            bottomView.setIconDownViewIcon(R.drawable.ic_down_normal);
            bottomView.setIconDownColor(R.color.color_bottom_normal);
            bottomView.setIconUpColor(R.color.color_bottom_select);
        }

        bottomView.setIconUpNum(getJoke().getDiggCount());
        bottomView.setIconDownNum(getJoke().getBuryCount());
        bottomView.setIconCommNum(getJoke().getDownloadCount());
        bottomView.setIconShareNum(getJoke().getShareCount());
    }

    /**
     * Needs backLayout, inputLayout and moreView from initViews, and playerView from
     * initBottomViews, so it runs after both.
     */
    protected void bindListeners() {
        backLayout.setOnClickListener(new BackClickListener(this));
        inputLayout.setInputListener(new DzInputListener(this));
        playerView.setOnPlayerViewClick(new PlayerViewClickListener(this));
        playerView.setPlayerStateListener(new PlayerListener(this));
        moreView.setOnClickListener(new ReportClickListener(this));
    }

    /**
     * Empty or whitespace-only text gets a toast and nothing is sent. Otherwise the loading dialog
     * stays up until hideSendingProgress dismisses it.
     */
    final void sendComment(String text) {
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            showActivityLoadingWithText("正在发送");
            ((DzDetailPresenter) getPresenter()).addComment(text);
            StatTracker.getInstance(_mActivity).onEvent("videopage_makecomment");
        } else {
            showToast(getString(R.string.empty_content));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dzdetail;
    }

    @Override
    public void onFeedLoaded(FeedInfo feedInfo) {
        JokeInfo jokeInfo = feedInfo.getJoke();
        if (jokeInfo != null) {
            bindJokeInfo(jokeInfo);
        }

        List<CommentInfo> comments = feedInfo.getComments();
        if (comments != null && comments.size() > 0) {
            // resetAdapterData puts the adapter into a loading status, and appendComments then
            // clears that status row before setting the comments.
            resetAdapterData();
            appendComments(comments);
        }

        showInput();
    }

    private void resetAdapterData() {
        if (commentAdapter != null) {
            commentAdapter.showLoadingSilently();
        }
    }

    @Override
    protected View createRootView() {
        return null;
    }

    @Override
    public void onCommentsLoaded(List<CommentInfo> comments) {
        if (commentAdapter.isLoading() && (comments == null || comments.size() == 0)) {
            showEmptyState();
        } else if (comments != null && commentAdapter != null) {
            if (commentAdapter.hasStatus()) {
                commentAdapter.clear();
                commentAdapter.clearStatus();
            }

            commentAdapter.addData(comments);
        }
    }

    @Override
    public void onCommentAdded(CommentInfo comment) {
        if (commentAdapter.isLoading() && comment == null) {
            showEmptyState();
        } else if (comment != null && commentAdapter != null) {
            if (commentAdapter.hasStatus()) {
                commentAdapter.clear();
                commentAdapter.clearStatus();
            }

            commentAdapter.addComment(comment);
            clearInputAndCount();
        }
    }

    /**
     * Also hides the keyboard. For example, a joke with commentCount 4 shows 5 after one added
     * comment.
     */
    public void clearInputAndCount() {
        inputLayout.setText("");
        ++commentCount;
        hotCommentCountView.setText(String.format(getResources().getString(R.string.dzdetail_hot_comment), commentCount));
        cn.dreamtobe.kpswitch.util.KeyboardUtil.hideKeyboard(inputLayout.getEtComment());
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void showLoadingFooter() {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
    }

    @Override
    public void showTheEnd() {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
    }

    @Override
    public void showNoNetworkState() {
        resetInputState();
        if (commentAdapter != null) {
            commentAdapter.showNoNetworkState();
        }
        hideInput();
    }

    /**
     * Same sequence as showNoNetworkState, but with the error row.
     */
    @Override
    public void showErrorState() {
        resetInputState();
        if (commentAdapter != null) {
            commentAdapter.showErrorState();
        }
        hideInput();
    }

    /**
     * The only place here that passes true to setInputLayoutShowing. It is paired with showInput so
     * a comment can still be written under the no-comment row.
     */
    @Override
    public void showEmptyState() {
        setInputLayoutShowing(true);
        if (commentAdapter != null) {
            commentAdapter.showNoCommentState();
        }
        showInput();
    }

    @Override
    public void checkEmptyOnError() {
        if (commentAdapter.isLoading()) {
            showEmptyState();
        }
    }

    @Override
    public void hideSendingProgress() {
        dismissActivityLoading();
    }

    /**
     * Clears the status and its row before setData. onCommentsLoaded uses addData for later pages.
     */
    private void appendComments(@NonNull List<CommentInfo> comments) {
        if (commentAdapter.hasStatus()) {
            commentAdapter.clearStatus();
            commentAdapter.clear();
        }
        commentAdapter.setData(comments);
    }

    /**
     * Draws the title, avatar and counters from the given joke. refreshBottomBar then redraws the
     * counters from getJoke(), the presenter's joke, so that joke decides the final numbers. It
     * also resets commentCount from the given joke and starts its video.
     */
    private void bindJokeInfo(@NonNull JokeInfo jokeInfo) {
        if (jokeInfo.getUser() != null) {
            titleView.setText(jokeInfo.getUser().getNick());
        }

        // Without a user the avatar is still loaded, with ic_avatar_default as its placeholder.
        String avatarUrl = jokeInfo.getUser() != null ? jokeInfo.getUser().getAvatar() : "";
        GlideImageLoader.with(avatarView).load(avatarUrl, R.drawable.ic_avatar_default);

        bottomView.setIconUpNum(jokeInfo.getDiggCount());
        bottomView.setIconDownNum(jokeInfo.getBuryCount());
        bottomView.setIconCommNum(jokeInfo.getDownloadCount());
        bottomView.setIconShareNum(jokeInfo.getShareCount());
        refreshBottomBar();

        commentCount = jokeInfo.getCommentCount();
        hotCommentCountView.setText(String.format(getResources().getString(R.string.dzdetail_hot_comment), commentCount));
        playJokeVideo(jokeInfo);
    }

    /**
     * The player is resized whenever both dimensions are known. Playback and the share binding
     * happen only when both the cover URL and the video URL are non-empty.
     */
    private void playJokeVideo(JokeInfo info) {
        adjustPlayerSize(info);

        if (!TextUtils.isEmpty(info.getCoverUrl())
                && !TextUtils.isEmpty(info.getVideoUrl())) {
            autoPlayPending = true;
            playerView.setMediaInfo(new MediaItem(info.getCoverUrl(),
                    info.getVideoUrl(),
                    info.getPlayCount(),
                    info.getDuration(),
                    info.getVideoWidth(),
                    info.getVideoHeight(),
                    2));
            playerView.startPlayback();
            JokeVideoHelper.bindJokeWithShare(getJoke(), getActivity(), playerView, shareListener);
        }
    }

    /**
     * Remembers whether the video was playing so onFragmentVisible can restart it. The view is
     * detached either way.
     */
    @Override
    public void onFragmentInvisible() {
        // A null playerView counts as not playing.
        wasPlayingBeforePause = playerView != null && playerView.isPlaying();
        PlayerManager.getInstance().detachView();
    }

    @Override
    public void onFragmentVisible() {
        // Resumes only if playback was running at the last onFragmentInvisible; the flag is
        // cleared afterwards, so a second visible call does not restart it.
        if (wasPlayingBeforePause && playerView != null) {
            autoPlayPending = true;
            playerView.startPlayback();
        }
        wasPlayingBeforePause = false;
    }

    /**
     * Only enables; an event with success false leaves the input as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChanged(Toggles.LoginEvent event) {
        if (event.success) {
            if (inputLayout != null) {
                inputLayout.enableInput();
            }
        }
    }

    /**
     * Pairs with registerEventBus in initViews and with the receivers registered in downloadVideo.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
        unregisterReceivers();
    }

    /**
     * Runs only while an activity is attached; any exception is only printed.
     */
    private void unregisterReceivers() {
        if (getActivity() != null) {
            try {
                for (DownLoadDzReceiver receiver : receivers) {
                    getActivity().unregisterReceiver(receiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used both by the share dialog in shareJoke and by the player's share binding in
     * playJokeVideo.
     */
    ShareListener shareListener = new ShareCallback(this);

    /**
     * The visibility check makes repeated calls harmless. The list's bottom margin is set back to
     * 0 so it takes the space the input used.
     */
    final void hideInput() {
        if (inputLayout != null && inputLayout.getVisibility() == View.VISIBLE) {
            inputLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            params.bottomMargin = 0;
            recyclerView.setLayoutParams(params);
        }
    }

    private void showInput() {
        // Also repeat-safe; it sets the list's bottom margin to the dp40 dimension to leave room
        // under the list for the input.
        if (inputLayout != null && inputLayout.getVisibility() != View.VISIBLE) {
            inputLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp40);
            recyclerView.setLayoutParams(params);
        }
    }

    private void resetInputState() {
        setInputLayoutShowing(false);
    }

    /**
     * The first call creates LayoutHelper with commentAdapter and headerView, so it must come
     * after setupCommentList has set both; the call inside setupCommentList is made after both
     * exist. adjustHeight runs on every call.
     */
    private void setInputLayoutShowing(boolean enable) {
        if (commentInputHelper == null) {
            commentInputHelper = new LayoutHelper(commentAdapter,
                    headerView,
                    navigationLayout,
                    getActivity(),
                    enable);
        }
        commentInputHelper.setInputLayoutShowing(enable);
        commentInputHelper.adjustHeight();
    }

    /**
     * Skipped when either dimension is 0, so VideoSizer only gets non-zero sizes.
     */
    private void adjustPlayerSize(JokeInfo info) {
        if (info.getVideoHeight() != 0 && info.getVideoWidth() != 0) {
            VideoSizer.resize(playerView, info.getVideoWidth(), info.getVideoHeight());
        }
    }

    /**
     * Every read of the joke goes to the presenter; the fragment keeps no copy of its own.
     */
    final JokeInfo getJoke() {
        return ((DzDetailPresenter) getPresenter()).getJoke();
    }
}
