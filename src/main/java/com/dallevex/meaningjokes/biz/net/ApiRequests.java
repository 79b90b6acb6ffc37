/*
 * Static entry points for every server call. Each method builds a form-field map with
 * RequestParams, gets a JokeApi for BASE_URL from RetrofitClient, calls the matching POST endpoint
 * and composes an RxTransformers transformer onto it. By the return types, handleResult turns
 * Observable<HttpResult<T>> into Observable<T>. The profile updates other than updateAvatar use
 * applySchedulers instead and return the HttpResult wrapper itself. The class keeps no state apart
 * from BASE_URL, and the HTTP call runs when the returned Observable is subscribed.
 */
package com.dallevex.meaningjokes.biz.net;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.utils.RxTransformers;
import com.dallevex.keke.common.utils.storage.AppConfig;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.biz.constant.ActionTypes;
import com.dallevex.meaningjokes.biz.net.retrofit.RetrofitClient;
import com.dallevex.meaningjokes.biz.pojo.requestbody.UserOauthLoginBody;
import com.dallevex.meaningjokes.module.report.ReportInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import module.dddz.report.event.StatTracker;
import module.dddz.web.AddComment;
import module.dddz.web.CommentInfo;
import module.dddz.web.FeedInfo;
import module.dddz.web.FeedListInfo;
import module.dddz.web.GlobalConfig;
import module.dddz.web.HttpResult;
import module.dddz.web.LoginUserInfo;
import module.dddz.web.MsgCount;
import module.dddz.web.MsgList;
import module.dddz.web.UserInfo;
import module.dddz.web.local.LocalVideoInfo;
import module.dddz.web.response.UserJoke;

public class ApiRequests {
    /**
     * Chosen once, when the class loads, from AppConfig.isDebuggable(). BaseApp.app must
     * already be set by then, or class initialisation fails.
     */
    public static final String BASE_URL =  AppConfig.isDebuggable() ?
            BaseApp.app.getString(R.string.test_dz_url) :
            BaseApp.app.getString(R.string.dz_url);

    /**
     * Goes to RetrofitClient.create on every request; whether a client is reused is decided there,
     * not here.
     */
    private static JokeApi createService(String url) {
        return RetrofitClient.create(url).getApi();
    }

    private static JokeApi createDefaultService() {
        return createService(BASE_URL);
    }

    public static Observable<LoginUserInfo> login(UserOauthLoginBody body) {
        // A null body logs in again with the stored session fields from LoginHelper; a non-null
        // body sends the OAuth body's fields instead.
        Map<String, Object> params = body == null ? RequestParams.sessionParams() : RequestParams.oauthLoginParams(body);
        return createDefaultService().login(params).compose(RxTransformers.handleResult());
    }

    public static Observable<FeedListInfo> getFeedList() {
        // getFeedList sends no fields at all.
        return createDefaultService().getFeedList().compose(RxTransformers.handleResult());
    }

    public static Observable<FeedInfo> getJokeInfo(long jokeId) {
        Map<String, Object> params = RequestParams.jokeIdParams(jokeId);
        return createDefaultService().getJokeInfo(params).compose(RxTransformers.handleResult());
    }

    public static Observable<List<CommentInfo>> getCommentList(long jokeId, int page) {
        Map<String, Object> params = RequestParams.commentPageParams(jokeId, page);
        return createDefaultService().getCommentList(params).compose(RxTransformers.handleResult());
    }

    public static Observable<AddComment> addComment(long jokeId, String text) {
        Map<String, Object> params = RequestParams.jokeTextParams(jokeId, text);
        return createDefaultService().addComment(params).compose(RxTransformers.handleResult());
    }

    /**
     * Only ACTION_ADD_DIGG is reported, as "all_like", and this happens before the request is
     * built, so the event counts even if the call later fails or is never subscribed. A null
     * action throws NullPointerException here.
     */
    public static Observable<Object> addJokeOpt(long jokeId, String action) {
        if (action.equals(ActionTypes.ACTION_ADD_DIGG)){
            StatTracker.getInstance(BaseApp.app).onEvent("all_like");
        }
        Map<String, Object> params = RequestParams.jokeActionParams(jokeId, action);
        return createDefaultService().addJokeOpt(params).compose(RxTransformers.handleResult());
    }

    /**
     * Same fields as addJokeOpt but goes to /content/joke/opt, and no stat event is recorded for
     * any action.
     */
    public static Observable<Object> jokeOpt(long jokeId, String action) {
        Map<String, Object> params = RequestParams.jokeActionParams(jokeId, action);
        return createDefaultService().jokeOpt(params).compose(RxTransformers.handleResult());
    }

    /**
     * Removes a joke action using the same jokeId/action pair, e.g. (42, ACTION_CANCEL_DIGG) posts
     * jokeId=42, action=cancel_digg.
     */
    public static Observable<Object> delJokeOpt(long jokeId, String action) {
        Map<String, Object> params = RequestParams.jokeActionParams(jokeId, action);
        return createDefaultService().delJokeOpt(params).compose(RxTransformers.handleResult());
    }

    /**
     * Mirrors addJokeOpt for comments: an ACTION_ADD_DIGG logs "all_like" first, and a null action
     * throws before any request exists.
     */
    public static Observable<Object> addCommentOpt(long commentId, String action) {
        if (action.equals(ActionTypes.ACTION_ADD_DIGG)){
            StatTracker.getInstance(BaseApp.app).onEvent("all_like");
        }
        Map<String, Object> params = RequestParams.commentActionParams(commentId, action);
        return createDefaultService().addCommentOpt(params).compose(RxTransformers.handleResult());
    }

    /**
     * No stat event on removal, whatever the action.
     */
    public static Observable<Object> delCommentOpt(long commentId, String action) {
        Map<String, Object> params = RequestParams.commentActionParams(commentId, action);
        return createDefaultService().delCommentOpt(params).compose(RxTransformers.handleResult());
    }

    public static Observable<GlobalConfig> getGlobalConfig() {
        return createDefaultService().getGlobalConfig().compose(RxTransformers.handleResult());
    }

    /**
     * offset, size and type are forwarded unchecked.
     */
    public static Observable<MsgList> getMsgList(int offset, int size, int type) {
        Map<String, Object> params = RequestParams.msgListParams(offset, size, type);
        return createDefaultService().getMsgList(params).compose(RxTransformers.handleResult());
    }

    public static Observable<MsgCount> getMsgCount(){
        return createDefaultService().getMsgCount().compose(RxTransformers.handleResult());
    }

    /**
     * Sends all four profile fields in one request and hands the raw HttpResult to the caller, who
     * must inspect the result code itself.
     */
    public static Observable<HttpResult<Object>> updateUserInfo(int birthday, int gender, String nick, String avatar) {
        Map<String, Object> params = RequestParams.userInfoParams(birthday, gender, nick, avatar);
        return createDefaultService().updateUserInfo(params).compose(RxTransformers.applySchedulers());
    }

    public static Observable<UserInfo> getUserInfo(long userId) {
        Map<String, Object> params = RequestParams.userIdParams(userId);
        return createDefaultService().getUserInfo(params).compose(RxTransformers.handleResult());
    }

    /**
     * The page size is not a parameter; RequestParams always sends 20 for it.
     */
    public static Observable<UserJoke> getUserJoke(long userId, int page, int type, int showNum) {
        Map<String, Object> params = RequestParams.userJokeParams(userId, page, type, showNum);
        return createDefaultService().getUserJoke(params).compose(RxTransformers.handleResult());
    }

    /**
     * Each single-field update below posts to the same /user/info/update endpoint with only its
     * own key in the map.
     */
    public static Observable<HttpResult<Object>> updateNick(String nick) {
        Map<String, Object> params = RequestParams.nickParams(nick);
        return createDefaultService().updateUserInfo(params).compose(RxTransformers.applySchedulers());
    }

    /**
     * Unlike the other profile updates, this one uses handleResult, so callers get the unwrapped
     * payload rather than the HttpResult.
     */
    public static Observable<Object> updateAvatar(String avatar) {
        Map<String, Object> params = RequestParams.avatarParams(avatar);
        return createDefaultService().updateUserInfo(params).compose(RxTransformers.handleResult());
    }

    public static Observable<HttpResult<Object>> updateGender(int gender) {
        Map<String, Object> params = RequestParams.genderParams(gender);
        return createDefaultService().updateUserInfo(params).compose(RxTransformers.applySchedulers());
    }

    public static Observable<HttpResult<Object>> updateSign(String sign) {
        Map<String, Object> params = RequestParams.signParams(sign);
        return createDefaultService().updateUserInfo(params).compose(RxTransformers.applySchedulers());
    }

    /**
     * City and country travel together in one request.
     */
    public static Observable<HttpResult<Object>> updateLocation(String city, String country) {
        Map<String, Object> params = RequestParams.locationParams(city, country);
        return createDefaultService().updateUserInfo(params).compose(RxTransformers.applySchedulers());
    }

    public static Observable<HttpResult<Object>> updateCity(String city) {
        Map<String, Object> params = RequestParams.cityParams(city);
        return createDefaultService().updateUserInfo(params).compose(RxTransformers.applySchedulers());
    }

    public static Observable<HttpResult<Object>> updateBirthday(int birthday) {
        Map<String, Object> params = RequestParams.birthdayParams(birthday);
        return createDefaultService().updateUserInfo(params).compose(RxTransformers.applySchedulers());
    }

    /**
     * The form fields come from ObjectMapUtils.toMap's conversion of reportInfo.
     */
    public static Observable<Object> exposeGlobal(ReportInfo reportInfo) {
        Map<String, Object> params = RequestParams.reportParams(reportInfo);
        return createDefaultService().exposeGlobal(params).compose(RxTransformers.handleResult());
    }

    /**
     * Ids are joined into one jokeId field, so deleting several jokes takes a single request.
     */
    public static Observable<Object> deleteUserJoke(long... jokeIds) {
        Map<String, Object> params = RequestParams.jokeIdsParams(jokeIds);
        return createDefaultService().deleteUserJoke(params).compose(RxTransformers.handleResult());
    }

    /**
     * The form fields come from converting the LocalVideoInfo with ObjectMapUtils.toMap.
     */
    public static Observable<Object> addUserJoke(LocalVideoInfo info) {
        Map<String, Object> params = RequestParams.objectParams(info);
        return createDefaultService().addUserJoke(params).compose(RxTransformers.handleResult());
    }
}
