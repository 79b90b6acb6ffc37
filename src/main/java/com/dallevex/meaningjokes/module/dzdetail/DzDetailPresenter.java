/*
 * Drives the joke detail screen. It loads the joke, then loads its comments page by page, posts
 * new comments, and sends digg, bury, download and share actions for the joke or a comment. Each
 * request is subscribed with a callback class that reads or writes this presenter's
 * package-private state (page, hasMore, view) and is registered through addDisposable. The
 * joke-level and comment-list requests all send jokeId, which only loadJoke sets.
 */
package com.dallevex.meaningjokes.module.dzdetail;

import android.support.annotation.NonNull;

import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.meaningjokes.biz.net.ApiRequests;
import com.dallevex.meaningjokes.event.Progress;
import com.dallevex.meaningjokes.module.login.LoginHelper;

import org.greenrobot.eventbus.EventBus;

import module.dddz.web.AddComment;
import module.dddz.web.CommentInfo;
import module.dddz.web.FeedInfo;
import module.dddz.web.JokeInfo;

public final class DzDetailPresenter extends DisposableHolder<DZDetailView> {
    DzDetailPresenter(DZDetailView view) {
        super(view);
    }
    /**
     * Next comment page to request. It starts at 1 and CommentPageCallback increments it on each
     * success.
     */
    int page = 1;
    /**
     * Cleared when a short page arrives or when the joke reports zero comments.
     */
    boolean hasMore = true;
    public boolean hasMore() {
        return hasMore;
    }
    /**
     * Repeats loadJoke with the stored joke. setJoke or loadJoke must run first, because loadJoke
     * reads the joke's id.
     */
    public void reloadJoke(){
        loadJoke(joke);
    }
    /**
     * Only stores the joke. It sends no request and leaves jokeId unchanged.
     */
    public DzDetailPresenter setJoke(JokeInfo joke) {
        this.joke = joke;
        return this;
    }
    public void loadJoke(JokeInfo joke) {
        this.joke = joke;
        jokeId = this.joke.getJokeId();
        addDisposable(ApiRequests.getJokeInfo(jokeId).subscribeWith(new FeedLoadCallback(this)));
    }

    /**
     * Gives the feed to the view first, then decides whether to fetch comments.
     */
    void handleFeed(@NonNull FeedInfo data) {
        feedJoke = data.getJoke();
        updateFeedView(data);
        // A joke that reports 0 comments ends the list before the inline comments are even
        // checked.
        if(feedJoke != null && feedJoke.getCommentCount() == 0){
            hasMore = false;
            view.showTheEnd();
        }
        // With no inline comments, comments are fetched only if the joke reports a nonzero count.
        // Otherwise the empty state is shown, including when the feed has no joke. When inline
        // comments exist, the comment list is fetched anyway.
        if(data.getComments() == null || data.getComments().size() == 0){
            if(data.getJoke() != null && data.getJoke().getCommentCount() != 0){
                loadComments();
            }else {
                view.showEmptyState();
            }
        }else {
            loadComments();
        }
    }

    /**
     * Requests the current page. page moves forward only in CommentPageCallback, so two calls made
     * before a response both fetch the same page.
     */
    public void loadComments() {
        addDisposable(ApiRequests.getCommentList(jokeId,page).subscribeWith(new CommentPageCallback(this)));
    }

    /**
     * AddCommentCallback hides the sending progress and, on success, calls onCommentAdded.
     */
    public void addComment(String content) {
        addDisposable(ApiRequests.addComment(jokeId, content).subscribeWith(new AddCommentCallback(this)));
    }

    /**
     * Builds the comment locally from the server id and time plus the given text, so the list
     * updates without a reload. User fields come from the logged-in user.
     */
    final void onCommentAdded(AddComment data, String content) {
        CommentInfo comment = new CommentInfo();
        comment.setJokeId(jokeId);
        comment.setId(data.getId());
        // The user fields stay unset when no user is logged in.
        if(LoginHelper.getUserInfo() != null) {
            comment.setUserId(LoginHelper.getUserId());
            comment.setNick(LoginHelper.getNick());
            if(LoginHelper.getUserInfo() != null){
                comment.setAvatar(LoginHelper.getUserInfo().getAvatar());
            }
        }
        comment.setCreateTime(data.getCreateTime());
        comment.setText(content);
        view.onCommentAdded(comment);
        // Only the first comment added through this presenter posts CommentAddedEvent. Later
        // comments only update the view.
        if (!eventPosted) {
            eventPosted = true;
            EventBus.getDefault().post(new Progress.CommentAddedEvent());
        }
    }

    private void updateFeedView(FeedInfo data) {
        view.onFeedLoaded(data);
    }

    private long jokeId;
    private JokeInfo joke;
    private JokeInfo feedJoke;

    /**
     * Prefers the joke from the feed response, then the one passed in. With neither, it creates
     * and keeps an empty JokeInfo, so the result is never null.
     */
    public JokeInfo getJoke() {
        if(feedJoke != null){
            return feedJoke;
        }else if(joke != null){
            return joke;
        }else {
            joke = new JokeInfo();
            return joke;
        }
    }

    /**
     * The joke actions send jokeId with an action name. Their callbacks ignore the result, so the
     * view does not react to success or failure.
     */
    public void diggJoke(){
        addDisposable(ApiRequests.addJokeOpt(jokeId, "digg").subscribeWith(new DiggJokeCallback(this)));
    }

    public void cancelDiggJoke(){
        addDisposable(ApiRequests.delJokeOpt(jokeId, "digg").subscribeWith(new CancelDiggJokeCallback(this)));
    }

    public void buryJoke(){
        addDisposable(ApiRequests.addJokeOpt(jokeId, "bury").subscribeWith(new BuryJokeCallback(this)));
    }
    public void cancelBuryJoke(){
        addDisposable(ApiRequests.delJokeOpt(jokeId, "bury").subscribeWith(new CancelBuryJokeCallback(this)));
    }
    public void downloadJoke(){
        addDisposable(ApiRequests.jokeOpt(jokeId, "download").subscribeWith(new DownloadJokeCallback(this)));
    }
    public void shareJoke(){
        addDisposable(ApiRequests.jokeOpt(jokeId, "share").subscribeWith(new ShareJokeCallback(this)));
    }
    public void diggComment(long commentId) {
        addDisposable(ApiRequests.addCommentOpt(commentId, "digg").subscribeWith(new DigCommentCallback(this)));
    }
    public void cancelDiggComment(long commentId) {
        addDisposable(ApiRequests.delCommentOpt(commentId, "digg").subscribeWith(new CancelDigCommentCallback(this)));

    }

    private boolean eventPosted = false;
}
