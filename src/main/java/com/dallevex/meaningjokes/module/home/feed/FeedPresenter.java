/*
 * Runs the home feed requests and the joke and comment actions, keeping every subscription through
 * addDisposable from DisposableHolder. Loading with source type 0 first reads the cache on an io
 * thread and shows it on the main thread, then requests the network whatever the cache read gives;
 * other source types go to the network at once. Network results go to FeedListCallback, which
 * updates the view and, for page 0, calls cacheFeeds to replace the stored list. Action requests
 * only log their results through the callback classes.
 */
package com.dallevex.meaningjokes.module.home.feed;

import com.dallevex.keke.common.app.base.DisposableHolder;
import com.dallevex.keke.common.utils.ThreadUtils;
import com.dallevex.meaningjokes.biz.net.ApiRequests;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import module.dddz.web.FeedListInfo;

public class FeedPresenter extends DisposableHolder<FeedView> {
    private static final String TAG = "FeedPresenter";
    private static final String CACHE_NAME = "feedCache";
    private static final String CACHE_KEY = "feedCache";

    public FeedPresenter(FeedView view) {
        super(view);
    }


    /**
     * Page 0 is the first page, which replaces the list and is cached. Other pages are
     * appended.
     */
    public void loadFeeds(final int page, int sourceType) {
        if (sourceType == 0) {   //如果来源是缓存
            loadFromCache(page);
        } else {
            loadFromNetwork(page);    //其他的则加载网络上的数据
        }
    }

    public void dispatchAction(long jokeId, String actionType) {
        // share goes to the jokeOpt endpoint with ShareCallback; any other action type goes to
        // addJokeOpt.
        if ("share".equals(actionType)) {
            share(jokeId, actionType);
        } else {
            addJokeOpt(jokeId, actionType);
        }

    }

    private void share(long jokeId, final String action) {
        addDisposable(ApiRequests.jokeOpt(jokeId, action)
                .subscribeWith(new ShareCallback(this, action)));
    }

    private void addJokeOpt(long jokeId, final String action) {
        addDisposable(ApiRequests.addJokeOpt(jokeId, action)
                .subscribeWith(new AddJokeOptCallback(this, action)));
    }

    public void cancelJokeOpt(long jokeId, final String action) {
        addDisposable(ApiRequests.delJokeOpt(jokeId, action)
                .subscribeWith(new CancelJokeOptCallback(this, action)));
    }

    public void toggleDigg(long commentId, String action) {
        // Only the exact string add_digg adds a digg; every other value, including unknown ones,
        // removes it. A null action throws NullPointerException here.
        if (action.equals("add_digg")) {
            addDisposable(ApiRequests.addCommentOpt(commentId, "digg")
                    .subscribeWith(new AddDiggCallback(this)));
        } else {
            addDisposable(ApiRequests.delCommentOpt(commentId, "digg")
                    .subscribeWith(new CancelDiggCallback(this)));
        }
    }

    private void loadFromCache(final int page) {
        // 先读缓存，无论成功与否都再请求网络
        addDisposable(Observable.create(new FeedCacheSource(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FeedSuccessConsumer(this, page)
                        , new FeedErrorConsumer(this, page)));
    }

    /**
     * The page number only selects how FeedListCallback applies the result; the request itself
     * takes no page argument, so every page makes the same getFeedList call.
     */
    final void loadFromNetwork(int page) {
        addDisposable(ApiRequests.getFeedList()
                .subscribeWith(new FeedListCallback(this, page)));
    }


    void cacheFeeds(FeedListInfo dataBody) {
        // Caching runs through ThreadUtils, not on the caller's thread.
        ThreadUtils.execute(new CacheFeedTask(this, dataBody));
    }
}
